/*
 * Prints each given line to the console, with the plugin's tag in front.
 */
package com.elmevik.aclan;

import org.bukkit.Bukkit;

public class Mensagens {
	public static String prefix = "";
	
	public static void send(String...mensagem) {
		for(String s : mensagem) {
			Bukkit.getConsoleSender().sendMessage("§3[§bT_AClan§3] "+s);
		}
	}
}
