/*
 * A cancellable Bukkit event carrying the player, the chest inventory, the items to store and
 * their clan. Listeners may cancel it through setCancelled. handlers is one static list returned
 * by both getHandlers and getHandlerList, as Bukkit needs in order to register listeners for this
 * class.
 */
package com.elmevik.aclan.event;

import net.sacredlabyrinth.phaed.simpleclans.Clan;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Called before the items of a closed clan chest are stored; cancelling it keeps the stored ones.
 */
public class ClanChestSavedEvent extends Event implements Cancellable {
	
	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Inventory inventory;
	/**
	 * The array is kept as passed, not copied, so a listener changing its slots changes the array
	 * the caller holds.
	 */
	private final ItemStack[] items;
	private final Clan clan;
	private boolean cancelled;
	
	public ClanChestSavedEvent(Player player, Inventory inventory, ItemStack[] items, Clan clan) {
		this.player = player;
		this.inventory = inventory;
		this.items = items;
		this.clan = clan;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Inventory getInventory() {
		return inventory;
	}
	
	public ItemStack[] getItems() {
		return items;
	}
	
	public Clan getClan() {
		return clan;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
