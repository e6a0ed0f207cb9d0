// Stand-in for Bukkit 1.8's org.bukkit.event.player.PlayerCommandPreprocessEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event implements Cancellable {
	private final Player jogador;
	/**
	 * Final, unlike Bukkit, whose setMessage lets a listener rewrite the command.
	 */
	private final String mensagem;
	private boolean cancelado;

	public PlayerCommandPreprocessEvent(Player jogador, String mensagem) {
		this.jogador = jogador;
		this.mensagem = mensagem;
	}

	public Player getPlayer() {
		return jogador;
	}

	public String getMessage() {
		return mensagem;
	}

	public boolean isCancelled() {
		return cancelado;
	}

	public void setCancelled(boolean cancelar) {
		cancelado = cancelar;
	}
}
