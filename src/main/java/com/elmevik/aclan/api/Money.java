/*
 * Connects to an economy through Vault: setupEconomy stores the registered provider in the static
 * economy field, and get and retirar read and withdraw through it. Both need a successful
 * setupEconomy first, because while economy is null they throw NullPointerException.
 */
package com.elmevik.aclan.api;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Money {
	
	public static Economy economy = null;
	
	/**
	 * False when Vault is missing or no plug-in provides an economy through it.
	 */
	public static boolean setupEconomy() {
		if(Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
		if(rsp == null) {
			return false;
		}
		economy = rsp.getProvider();
		return economy != null;
	}
	
	public static double get(Player p) {
		return economy.getBalance(p);
	}
	
	public static void retirar(Player p, double valor) {
		economy.withdrawPlayer(p, valor);
	}
}
