// Stand-in for SimpleClans' ClanManager: the clans by tag and the players by name, in memory.
package net.sacredlabyrinth.phaed.simpleclans.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;

import org.bukkit.entity.Player;

public class ClanManager {
	private final Map<String, Clan> clans = new LinkedHashMap<>();
	private final Map<String, ClanPlayer> jogadores = new LinkedHashMap<>();

	/** The player's record, made on first use. */
	public ClanPlayer getCreateClanPlayer(String nome) {
		return jogadores.computeIfAbsent(nome, ClanPlayer::new);
	}

	/** Null unless the player is in a clan. */
	public ClanPlayer getClanPlayer(String nome) {
		ClanPlayer cp = jogadores.get(nome);
		return cp == null || cp.getClan() == null ? null : cp;
	}

	public ClanPlayer getClanPlayer(Player p) {
		return getClanPlayer(p.getName());
	}

	public Clan getClan(String tag) {
		return clans.get(tag);
	}

	public List<Clan> getClans() {
		return new ArrayList<>(clans.values());
	}

	public void addClan(Clan clan) {
		clans.put(clan.getTag(), clan);
	}

	public void removeClan(Clan clan) {
		clans.remove(clan.getTag());
	}
}
