// Stand-in for Bukkit 1.8's org.bukkit.Bukkit: the server's state, kept for one stand-in server at a time.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit {
	private static PluginManager plugins;
	private static ServicesManager servicos;
	private static Map<String, Player> jogadores;
	private static World mundo;
	private static File pasta;
	private static PrintStream saida;

	/** Starts a fresh server state in the given folder, printing to saida. */
	public static void iniciar(File pastaServidor, PrintStream saidaServidor) {
		plugins = new PluginManager();
		servicos = new ServicesManager();
		jogadores = new LinkedHashMap<>();
		mundo = new World("world");
		pasta = pastaServidor;
		saida = saidaServidor;
	}

	/** Prints one console line, without colour codes. */
	public static void log(String linha) {
		saida.println(linha.replaceAll("§.", ""));
	}

	public static File getPasta() {
		return pasta;
	}

	public static World getWorld(String nome) {
		return mundo.getName().equals(nome) ? mundo : null;
	}

	public static PluginManager getPluginManager() {
		return plugins;
	}

	public static ServicesManager getServicesManager() {
		return servicos;
	}

	public static CommandSender getConsoleSender() {
		return Bukkit::log;
	}

	public static Inventory createInventory(InventoryHolder dono, int tamanho, String titulo) {
		return new Inventory(tamanho, titulo);
	}

	/** One player object per name, online or not. */
	public static OfflinePlayer getOfflinePlayer(String nome) {
		return jogadores.computeIfAbsent(nome, Player::new);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		Collection<Player> online = new ArrayList<>();
		for (Player p : jogadores.values()) {
			if (p.isOnline()) online.add(p);
		}
		return online;
	}
}
