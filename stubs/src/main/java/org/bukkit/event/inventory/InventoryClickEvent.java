// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryClickEvent: a click on one slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final HumanEntity jogador;
	private final Inventory inventario;
	private final int slot;
	private final InventoryAction acao;
	private boolean cancelado;

	public InventoryClickEvent(HumanEntity jogador, Inventory inventario, int slot, InventoryAction acao) {
		this.jogador = jogador;
		this.inventario = inventario;
		this.slot = slot;
		this.acao = acao;
	}

	public HumanEntity getWhoClicked() {
		return jogador;
	}

	public Inventory getInventory() {
		return inventario;
	}

	public ItemStack getCurrentItem() {
		// Bukkit gives null for a click outside the window; here a slot out of range throws.
		return inventario.getItem(slot);
	}

	public InventoryAction getAction() {
		return acao;
	}

	public boolean isCancelled() {
		return cancelado;
	}

	public void setCancelled(boolean cancelar) {
		cancelado = cancelar;
	}
}
