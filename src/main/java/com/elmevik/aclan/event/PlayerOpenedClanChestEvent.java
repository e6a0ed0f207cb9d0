/*
 * A Bukkit event carrying a player and the clan chest inventory about to be shown. A listener's
 * setCancelled(true) is read back through isCancelled by whoever fired the event. Both handler
 * methods return one static HandlerList, as Bukkit needs for registration.
 */
package com.elmevik.aclan.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * Called before a player's clan chest opens; cancelling it keeps the chest closed.
 */
public class PlayerOpenedClanChestEvent extends Event implements Cancellable {
	
	private static final HandlerList handlers = new HandlerList();
	private final Player player;
	private final Inventory inventory;
	private boolean cancelled;
	
	public PlayerOpenedClanChestEvent(Player player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Inventory getInventory() {
		return inventory;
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
