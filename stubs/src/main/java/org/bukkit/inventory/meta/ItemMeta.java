// Stand-in for Bukkit 1.8's org.bukkit.inventory.meta.ItemMeta: a plain class.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.List;

public class ItemMeta implements Serializable {
	private String nome;
	private List<String> lore;

	public String getDisplayName() {
		return nome;
	}

	public void setDisplayName(String nome) {
		this.nome = nome;
	}

	public List<String> getLore() {
		return lore;
	}

	/**
	 * Stores the list itself; Bukkit copies it.
	 */
	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
