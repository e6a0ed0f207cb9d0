// Stand-in for Bukkit 1.8's org.bukkit.plugin.PluginLoader: a plain class.
package org.bukkit.plugin;

import org.bukkit.Bukkit;

public class PluginLoader {
	public void disablePlugin(Plugin plugin) {
		Bukkit.getPluginManager().disablePlugin(plugin);
	}
}
