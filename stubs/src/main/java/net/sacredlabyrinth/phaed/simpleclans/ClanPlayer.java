// Stand-in for SimpleClans' ClanPlayer: a player's clan, leadership and kill stats.
package net.sacredlabyrinth.phaed.simpleclans;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ClanPlayer {
	private final String nome;
	private Clan clan;
	private boolean lider;
	private int civilianKills, neutralKills, rivalKills, deaths;

	public ClanPlayer(String nome) {
		this.nome = nome;
	}

	public String getName() {
		return nome;
	}

	public Player toPlayer() {
		return (Player) Bukkit.getOfflinePlayer(nome);
	}

	public Clan getClan() {
		return clan;
	}

	public void setClan(Clan clan) {
		this.clan = clan;
	}

	public boolean isLeader() {
		return lider;
	}

	public void setLeader(boolean lider) {
		this.lider = lider;
	}

	public int getCivilianKills() {
		return civilianKills;
	}

	public int getNeutralKills() {
		return neutralKills;
	}

	public int getRivalKills() {
		return rivalKills;
	}

	public int getDeaths() {
		return deaths;
	}

	/** A kill of a player with no clan is a civilian kill, of one in a clan a neutral kill. */
	public void addKill(ClanPlayer vitima) {
		if (vitima.getClan() == null) civilianKills++;
		else neutralKills++;
		vitima.deaths++;
	}

	public float getKDR() {
		return (civilianKills + neutralKills + rivalKills) / (float) Math.max(deaths, 1);
	}

	public String getRank() {
		return lider ? "Lider" : "Membro";
	}
}
