/*
 * Builds single display items for menus. Every add overload ends in the four-argument one, which
 * sets the name and, when given, the lore, and getNamedSkull builds on it for player heads.
 */
package com.elmevik.aclan.api;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Criar {
	
	public static ItemStack add(Material material, String nome, String[] lore) {
		return add(material, nome, 0, lore);
	}
	
	public static ItemStack add(Material material, String nome, int data) {
		return add(material, nome, data, null);
	}
	
	public static ItemStack add(Material material, String nome, int data, String[] lore) {
		// The amount is always 1 and data becomes the damage value, cast to short, so the
		// lore-only overload passes 0.
		ItemStack item = new ItemStack(material, 1, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(nome);
		if(lore != null) {
			meta.setLore(Arrays.asList(lore));
		}
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * A player head (data 3) showing the skin of owner.
	 */
	public static ItemStack getNamedSkull(String owner, String nome, String[] lore) {
		ItemStack item = add(Material.SKULL_ITEM, nome, 3, lore);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		meta.setOwner(owner);
		item.setItemMeta(meta);
		return item;
	}
}
