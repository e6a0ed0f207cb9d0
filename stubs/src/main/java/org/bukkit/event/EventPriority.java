// Stand-in for Bukkit 1.8's org.bukkit.event.EventPriority, in the order handlers are called.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
