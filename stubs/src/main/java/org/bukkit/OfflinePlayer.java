// Stand-in for Bukkit 1.8's org.bukkit.OfflinePlayer.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	boolean isOnline();

	Player getPlayer();
}
