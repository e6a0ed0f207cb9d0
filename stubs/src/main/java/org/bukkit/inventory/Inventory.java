// Stand-in for Bukkit 1.8's org.bukkit.inventory.Inventory: a plain class holding its slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public class Inventory {
	private final String titulo;
	private ItemStack[] itens;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	public Inventory(int tamanho, String titulo) {
		this.itens = new ItemStack[tamanho];
		this.titulo = titulo;
	}

	public String getTitle() {
		return titulo;
	}

	/** The players who have it open; Player adds and removes itself. */
	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public int getSize() {
		return itens.length;
	}

	public ItemStack getItem(int slot) {
		return itens[slot];
	}

	public void setItem(int slot, ItemStack item) {
		itens[slot] = item;
	}

	public ItemStack[] getContents() {
		return itens.clone();
	}

	public void setContents(ItemStack[] conteudo) {
		if (conteudo.length > itens.length) throw new IllegalArgumentException("Invalid inventory size; expected " + itens.length + " or less");
		itens = Arrays.copyOf(conteudo, itens.length);
	}
}
