// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryAction: the left and right click on an item.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL, PICKUP_HALF
}
