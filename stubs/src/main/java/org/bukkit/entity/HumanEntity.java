// Stand-in for Bukkit 1.8's org.bukkit.entity.HumanEntity.
package org.bukkit.entity;

public interface HumanEntity {
	String getName();
}
