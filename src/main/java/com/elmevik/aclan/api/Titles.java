/*
 * Holds one title and subtitle and shows them to every online player, to a clan's members or to
 * its leaders. The clan cases take their lists from ClanUtil and skip anyone offline.
 */
package com.elmevik.aclan.api;

import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.Clan;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Titles {
	
	private String title;
	private String subtitle;
	
	public Titles(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}
	
	public void broadcast() {
		for(Player p : Bukkit.getOnlinePlayers()) {
			p.sendTitle(title, subtitle);
		}
	}
	
	public void broadcastClan(Clan clan) {
		send(ClanUtil.getMembers(clan));
	}
	
	public void broadcastClanLeaders(Clan clan) {
		send(ClanUtil.getLideres(clan));
	}
	
	/**
	 * Offline players get nothing.
	 */
	private void send(List<OfflinePlayer> players) {
		for(OfflinePlayer p : players) {
			if(p.isOnline()) {
				p.getPlayer().sendTitle(title, subtitle);
			}
		}
	}
}
