// Stand-in for SimpleClans' Clan: its name, tag, members and home.
package net.sacredlabyrinth.phaed.simpleclans;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

/**
 * Members and leaders live only in these fields, unsaved; SimpleClans keeps clans and players in
 * its database.
 */
public class Clan {
	private final String tag, nome;
	private final List<ClanPlayer> membros = new ArrayList<>();
	private Location home;

	public Clan(String tag, String nome) {
		this.tag = tag;
		this.nome = nome;
	}

	public String getTag() {
		return tag;
	}

	public String getName() {
		return nome;
	}

	public Location getHomeLocation() {
		return home;
	}

	public void setHomeLocation(Location home) {
		this.home = home;
	}

	public List<ClanPlayer> getAllMembers() {
		return new ArrayList<>(membros);
	}

	public List<ClanPlayer> getLeaders() {
		List<ClanPlayer> lideres = new ArrayList<>();
		for (ClanPlayer cp : membros) {
			if (cp.isLeader()) lideres.add(cp);
		}
		return lideres;
	}

	public void addPlayerToClan(ClanPlayer cp) {
		cp.setClan(this);
		membros.add(cp);
	}

	public void removePlayerFromClan(ClanPlayer cp) {
		cp.setClan(null);
		cp.setLeader(false);
		membros.remove(cp);
	}

	public void promote(String nome) {
		for (ClanPlayer cp : membros) {
			if (cp.getName().equals(nome)) cp.setLeader(true);
		}
	}
}
