// Stand-in for SimpleClans' DisbandClanEvent.
package net.sacredlabyrinth.phaed.simpleclans.events;

import net.sacredlabyrinth.phaed.simpleclans.Clan;

import org.bukkit.event.Event;

/**
 * Has no HandlerList, which the real event, like any Bukkit event, declares.
 */
public class DisbandClanEvent extends Event {
	private final Clan clan;

	public DisbandClanEvent(Clan clan) {
		this.clan = clan;
	}

	public Clan getClan() {
		return clan;
	}
}
