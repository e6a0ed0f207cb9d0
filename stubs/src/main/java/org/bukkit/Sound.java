// Stand-in for Bukkit 1.8's org.bukkit.Sound: the sounds this code plays.
package org.bukkit;

public enum Sound {
	VILLAGER_NO, ENDERMAN_TELEPORT
}
