// Stand-in for a Minecraft 1.8 server: loads a plug-in from its jar after the SimpleClans and Vault stand-ins, then
// takes console lines that play the players, until "stop" or the end of input.
package servidor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;
import net.sacredlabyrinth.phaed.simpleclans.managers.ClanManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Servidor {
	private final File jar;
	private Plugin plugin;

	public Servidor(File pasta, File jar, boolean simpleClans, boolean vault, PrintStream saida) throws Exception {
		Bukkit.iniciar(pasta, saida);
		this.jar = jar;
		if (simpleClans) Bukkit.getPluginManager().enablePlugin(new SimpleClans());
		if (vault) Bukkit.getPluginManager().enablePlugin(new Vault());
		carregar();
	}

	private void carregar() throws Exception {
		plugin = Bukkit.getPluginManager().loadPlugin(jar);
		Bukkit.getPluginManager().enablePlugin(plugin);
	}

	public Plugin getPlugin() {
		return plugin;
	}

	private static Location local(String[] a, int i) {
		return new Location(Bukkit.getWorld("world"), Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
	}

	/** Runs one console line. */
	public void comando(String linha) throws Exception {
		String[] a = linha.trim().split("\\s+");
		Player p = a.length > 1 ? (Player) Bukkit.getOfflinePlayer(a[1]) : null;
		Inventory aberto = p == null ? null : p.getAberto();
		if (aberto == null && Arrays.asList("click", "put", "show").contains(a[0])) {
			Bukkit.log("[" + p.getName() + "] nenhum inventario aberto");
			return;
		}
		switch (a[0]) {
			case "join":
				// A real server places a joining player at the world spawn or where they left;
				// here it is always 0, 64, 0.
				p.entrar(new Location(Bukkit.getWorld("world"), 0, 64, 0), a.length > 2 && a[2].equals("op"));
				Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(p));
				break;
			case "perm":
				p.darPermissao(a[2]);
				break;
			case "money":
				Economy economia = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
				economia.depositPlayer(p, Double.parseDouble(a[2]) - economia.getBalance(p));
				break;
			case "move":
				p.mover(local(a, 2));
				break;
			case "kill":
				ClanManager clans = ((SimpleClans) Bukkit.getPluginManager().getPlugin("SimpleClans")).getClanManager();
				clans.getCreateClanPlayer(a[1]).addKill(clans.getCreateClanPlayer(a[2]));
				break;
			case "chat":
				p.chat(linha.trim().split("\\s+", 3)[2]);
				break;
			case "click":
				InventoryClickEvent clique = new InventoryClickEvent(p, aberto, Integer.parseInt(a[2]), a.length > 3 && a[3].equals("right") ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL);
				Bukkit.getPluginManager().callEvent(clique);
				Bukkit.log("[" + p.getName() + "] clique no slot " + a[2] + (clique.isCancelled() ? " cancelado" : " aceito"));
				break;
			case "put":
				aberto.setItem(Integer.parseInt(a[2]), new ItemStack(Material.valueOf(a[3]), a.length > 4 ? Integer.parseInt(a[4]) : 1));
				break;
			case "show":
				Bukkit.log("[" + p.getName() + "] " + aberto.getTitle());
				for (int i = 0; i < aberto.getSize(); i++) {
					if (aberto.getItem(i) != null) Bukkit.log("  " + i + ": " + aberto.getItem(i));
				}
				break;
			case "close":
				p.closeInventory();
				break;
			// Reloads only this jar's plug-in; a real server's reload reloads every plug-in.
			case "reload":
				Bukkit.getPluginManager().removePlugin(plugin);
				carregar();
				break;
			default:
				Bukkit.log("Comandos: join <jogador> [op], perm <jogador> <permissao>, money <jogador> <valor>, move <jogador> <x> <y> <z>, kill <matador> <vitima>, chat <jogador> <texto>, click <jogador> <slot> [right], put <jogador> <slot> <material> [quantidade], show <jogador>, close <jogador>, reload, stop");
		}
	}

	/** Disables every plug-in, the last enabled first. */
	public void parar() {
		List<Plugin> plugins = new ArrayList<>(Arrays.asList(Bukkit.getPluginManager().getPlugins()));
		for (int i = plugins.size() - 1; i >= 0; i--) {
			Bukkit.getPluginManager().removePlugin(plugins.get(i));
		}
	}

	/** Arguments: the server folder, the plug-in jar, and --sem-simpleclans or --sem-vault to leave one out. */
	public static void main(String[] args) throws Exception {
		List<String> a = new ArrayList<>(Arrays.asList(args));
		boolean semSimpleClans = a.remove("--sem-simpleclans"), semVault = a.remove("--sem-vault");
		Servidor servidor = new Servidor(new File(a.get(0)), new File(a.get(1)), !semSimpleClans, !semVault, new PrintStream(System.out, true, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String linha; (linha = in.readLine()) != null && !linha.trim().equals("stop");) {
			try {
				if (!linha.trim().isEmpty()) servidor.comando(linha);
			} catch (Exception e) {
				Bukkit.log("Erro no comando: " + e);
			}
		}
		servidor.parar();
	}
}
