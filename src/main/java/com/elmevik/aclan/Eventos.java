/*
 * Reacts to two events. When a player joins a clan, it sends a title built by Util.titleMsg to a
 * configured audience. When an operator or holder of "*" logs in, it compares the Updater's latest
 * version with the plugin's own and warns in chat if they differ.
 */
package com.elmevik.aclan;

import com.elmevik.aclan.api.Config;
import com.elmevik.aclan.api.Titles;
import com.elmevik.aclan.updater.Updater;
import com.elmevik.aclan.util.Util;

import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.events.PlayerJoinedClanEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Eventos implements Listener {
	
	@EventHandler
	void evento(PlayerJoinedClanEvent e) {
		Player p = e.getClanPlayer().toPlayer();
		Clan clan = e.getClan();
		if(Config.cnf.getBoolean("Configuration.Title.Entrou no Clan.Enable")) {
			// msg must hold at least two entries, used as the title and the subtitle.
			List<String> msg = Util.titleMsg(clan, p);
			Titles title = new Titles(msg.get(0), msg.get(1));
			// The mode "all", "clan" or "lideres", with case ignored, picks the audience; any
			// other value sends nothing.
			String mode = Config.cnf.getString("Configuration.Title.Entrou no Clan.Enviar");
			if(mode.equalsIgnoreCase("all")) {
				title.broadcast();
			}else if(mode.equalsIgnoreCase("clan")) {
				title.broadcastClan(clan);
			}else if(mode.equalsIgnoreCase("lideres")) {
				title.broadcastClanLeaders(clan);
			}else {
				return;
			}
		}
	}
	
	@EventHandler
	void evento(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p.isOp() || p.hasPermission("*")) {
			String ultimaVersao = Updater.checkVersion();
			String atual = Main.getPlugin().getDescription().getVersion();
			// Any difference triggers the warning, not only an older local version.
			if(!(ultimaVersao.equals(atual))) {
				p.sendMessage("");
				p.sendMessage("§3[§bT_AClan§3] §8» §c§lATENCAO!! §ehá uma nova versão do plug-in. "+"§7" + ultimaVersao);
				p.sendMessage("§3[§bT_AClan§3] §8» §f§nhttps://www.spigotmc.org/resources/t_aclan-1-7-1-12-simpleclans-extra-utilities-addon.50791/");
				p.sendMessage("");
			}
		}
	}
}
