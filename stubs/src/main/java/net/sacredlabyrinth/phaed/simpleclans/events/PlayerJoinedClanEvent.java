// Stand-in for SimpleClans' PlayerJoinedClanEvent.
package net.sacredlabyrinth.phaed.simpleclans.events;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;

import org.bukkit.event.Event;

/**
 * Has no HandlerList, which the real event, like any Bukkit event, declares.
 */
public class PlayerJoinedClanEvent extends Event {
	private final Clan clan;
	private final ClanPlayer jogador;

	public PlayerJoinedClanEvent(Clan clan, ClanPlayer jogador) {
		this.clan = clan;
		this.jogador = jogador;
	}

	public Clan getClan() {
		return clan;
	}

	public ClanPlayer getClanPlayer() {
		return jogador;
	}
}
