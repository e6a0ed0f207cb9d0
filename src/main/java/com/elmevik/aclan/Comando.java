/*
 * Intercepts player commands whose first two words are "/clan" and "menu". When the API flag asks
 * for it, it first imports clans into the database once. It then cancels the command and opens
 * Menu for the player.
 */
package com.elmevik.aclan;

import com.elmevik.aclan.api.API;
import com.elmevik.aclan.api.Config;
import com.elmevik.aclan.conexao.Conexao;
import com.elmevik.aclan.inventarios.Menu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Comando implements Listener {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	void evento(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		String comando = e.getMessage();
		if(comando.contains(" ")) {
			// Because startsWith is used, "/clans menu" also matches; a bare "/clan" has no space
			// and never reaches this check.
			if(comando.split(" ")[0].startsWith("/clan") && comando.split(" ")[1].equals("menu")) {
				if(API.check == false) {
					Conexao.importClans();
					API.check = true;
					Config.cnf.set("Configuration.Register Clans", false);
					Config.cnf.saveConfig();
				}
				e.setCancelled(true);
				Menu.open(p, 1);
				return;
			}
		}
	}
}
