package com.elmevik.aclan.api;

import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;

import org.bukkit.Bukkit;

public class API {
	
	public static SimpleClans sc;
	
	/**
	 * False only while the clans still have to be imported on the first "/clan menu".
	 */
	public static boolean check = true;
	
	public static boolean hookSimpleClans() {
		sc = (SimpleClans) Bukkit.getPluginManager().getPlugin("SimpleClans");
		return sc != null;
	}
}
