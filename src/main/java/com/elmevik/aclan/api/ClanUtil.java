/*
 * Static helpers over the SimpleClans manager, inherited as sc from API. Player lookups first call
 * contains, which asks the manager for a ClanPlayer and treats null as not in a clan. Those
 * methods therefore return null, or an empty tag, for players without a clan. The Clan overloads
 * convert leaders and members into player lists.
 */
package com.elmevik.aclan.api;

import java.util.ArrayList;
import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;
import net.sacredlabyrinth.phaed.simpleclans.managers.ClanManager;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ClanUtil extends API {
	
	public static String getClanName(Player p) {
		String name = null;
		if(contains(p)) {
			name = sc.getClanManager().getClanPlayer(p).getClan().getName();
		}
		return name;
	}
	
	public static ClanPlayer getClan(Player p) {
		ClanPlayer clanPlayer = null;
		if(contains(p)) {
			clanPlayer = sc.getClanManager().getClanPlayer(p);
		}else {
			clanPlayer = null;
		}
		return clanPlayer;
	}
	
	public static ClanPlayer getClanPlayer(String nome) {
		return sc.getClanManager().getClanPlayer(nome);
	}
	
	public static Clan getClan(String clan) {
		return sc.getClanManager().getClan(clan);
	}
	
	public static List<Clan> getClansNames() {
		return sc.getClanManager().getClans();
	}
	
	public static ClanManager getClanManager() {
		return sc.getClanManager();
	}
	
	public static String getClanTag(Clan clan) {
		// Tags are upper-cased and every double space is removed, e.g. "ab  c" becomes "ABC".
		return clan.getTag().toUpperCase().replace("  ", "");
	}
	
	/**
	 * Unlike getClanName, this returns "" rather than null for a player with no clan.
	 */
	public static String getClanTag(Player p) { 
		String tag = null;
		if(contains(p)) {
			tag = sc.getClanManager().getClanPlayer(p).getClan().getTag().toUpperCase().replace("  ", "");
		}else {
			tag = "";
		}
		return tag;
	}
	
	public static boolean contains(Player p) {
		ClanPlayer cp = sc.getClanManager().getClanPlayer(p);
		if(cp != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Entries come from toPlayer and are added to a new list, so changing the result does not
	 * touch the clan.
	 */
	public static List<OfflinePlayer> getLideres(Clan clan){
		List<OfflinePlayer> lista = new ArrayList<OfflinePlayer>();
		for(ClanPlayer lider : clan.getLeaders()) {
			lista.add(lider.toPlayer());
		}
		return lista;
	}
	
	public static List<OfflinePlayer> getMembers(Clan clan){
		List<OfflinePlayer> membros = new ArrayList<OfflinePlayer>();
		for(ClanPlayer membro : clan.getAllMembers()) {
			membros.add(membro.toPlayer());
		}
		return membros;
	}
}
