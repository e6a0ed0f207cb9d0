// Stand-in for Bukkit 1.8's org.bukkit.plugin.Plugin.
package org.bukkit.plugin;

import org.bukkit.command.CommandSender;

public interface Plugin {
	String getName();

	boolean isEnabled();

	void onEnable();

	void onDisable();

	/** Handles "/label args"; true when the plug-in took the command. */
	boolean onCommand(CommandSender sender, String label, String[] args);
}
