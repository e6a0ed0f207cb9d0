// Stand-in for the SimpleClans plug-in: its clan manager and the /clan create, join, sethome, kick and disband
// commands, firing SimpleClans' events.
package net.sacredlabyrinth.phaed.simpleclans;

import java.util.Arrays;

import net.sacredlabyrinth.phaed.simpleclans.events.CreateClanEvent;
import net.sacredlabyrinth.phaed.simpleclans.events.DisbandClanEvent;
import net.sacredlabyrinth.phaed.simpleclans.events.PlayerJoinedClanEvent;
import net.sacredlabyrinth.phaed.simpleclans.managers.ClanManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleClans extends JavaPlugin {
	private final ClanManager manager = new ClanManager();

	public ClanManager getClanManager() {
		return manager;
	}

	@Override
	public boolean onCommand(CommandSender sender, String label, String[] args) {
		// Knows only create, join, sethome, kick and disband, and checks no permissions, unlike
		// SimpleClans, which checks a permission per subcommand.
		if (!label.equalsIgnoreCase("clan") || !(sender instanceof Player)) return false;
		Player p = (Player) sender;
		ClanPlayer cp = manager.getCreateClanPlayer(p.getName());
		Clan clan = cp.getClan();
		String sub = args.length == 0 ? "" : args[0].toLowerCase();
		if (clan == null && !sub.equals("create") && !sub.equals("join")) {
			p.sendMessage("Voce nao esta em um clan.");
		} else if (clan != null && (sub.equals("create") || sub.equals("join"))) {
			p.sendMessage("Voce ja esta em um clan.");
		} else if (sub.equals("create") && args.length >= 3) {
			if (manager.getClan(args[1]) != null) {
				p.sendMessage("Ja existe um clan com essa tag.");
				return true;
			}
			clan = new Clan(args[1], String.join(" ", Arrays.copyOfRange(args, 2, args.length)));
			manager.addClan(clan);
			clan.addPlayerToClan(cp);
			cp.setLeader(true);
			p.sendMessage("Clan " + clan.getName() + " criado.");
			Bukkit.getPluginManager().callEvent(new CreateClanEvent(clan));
		} else if (sub.equals("join") && args.length == 2) {
			clan = manager.getClan(args[1]);
			if (clan == null) {
				p.sendMessage("Clan nao encontrado.");
				return true;
			}
			clan.addPlayerToClan(cp);
			p.sendMessage("Voce entrou no clan " + clan.getName() + ".");
			Bukkit.getPluginManager().callEvent(new PlayerJoinedClanEvent(clan, cp));
		} else if (sub.equals("sethome")) {
			clan.setHomeLocation(p.getLocation());
			p.sendMessage("Home do clan definida.");
		} else if ((sub.equals("kick") && args.length == 2 || sub.equals("disband")) && !cp.isLeader()) {
			p.sendMessage("Apenas lideres podem fazer isso.");
		} else if (sub.equals("kick") && args.length == 2) {
			ClanPlayer alvo = manager.getClanPlayer(args[1]);
			if (alvo == null || alvo.getClan() != clan || alvo.isLeader()) {
				p.sendMessage("Nao e possivel expulsar " + args[1] + ".");
				return true;
			}
			clan.removePlayerFromClan(alvo);
			p.sendMessage(args[1] + " foi expulso do clan.");
		} else if (sub.equals("disband")) {
			Bukkit.getPluginManager().callEvent(new DisbandClanEvent(clan));
			for (ClanPlayer membro : clan.getAllMembers()) {
				clan.removePlayerFromClan(membro);
			}
			manager.removeClan(clan);
			p.sendMessage("Clan desfeito.");
		} else {
			p.sendMessage("Uso: /clan create <tag> <nome> | join <tag> | sethome | kick <jogador> | disband");
		}
		return true;
	}
}
