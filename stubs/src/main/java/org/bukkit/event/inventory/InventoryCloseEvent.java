// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryCloseEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Built from a player and inventory; Bukkit's takes an InventoryView.
 */
public class InventoryCloseEvent extends Event {
	private final HumanEntity jogador;
	private final Inventory inventario;

	public InventoryCloseEvent(HumanEntity jogador, Inventory inventario) {
		this.jogador = jogador;
		this.inventario = inventario;
	}

	public HumanEntity getPlayer() {
		return jogador;
	}

	public Inventory getInventory() {
		return inventario;
	}
}
