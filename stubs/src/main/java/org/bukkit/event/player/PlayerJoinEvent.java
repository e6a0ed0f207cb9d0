// Stand-in for Bukkit 1.8's org.bukkit.event.player.PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Lacks Bukkit's join message accessors.
 */
public class PlayerJoinEvent extends Event {
	private final Player jogador;

	public PlayerJoinEvent(Player jogador) {
		this.jogador = jogador;
	}

	public Player getPlayer() {
		return jogador;
	}
}
