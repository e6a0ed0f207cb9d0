// Stand-in for Bukkit 1.8's org.bukkit.inventory.ItemStack, serialized whole by the Bukkit object streams.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Serializable {
	private final Material tipo;
	private final int quantidade;
	private final short dano;
	private ItemMeta meta;

	public ItemStack(Material tipo, int quantidade) {
		this(tipo, quantidade, (short) 0);
	}

	public ItemStack(Material tipo, int quantidade, short dano) {
		this.tipo = tipo;
		this.quantidade = quantidade;
		this.dano = dano;
	}

	public Material getType() {
		return tipo;
	}

	public int getAmount() {
		return quantidade;
	}

	public short getDurability() {
		return dano;
	}

	/**
	 * Bukkit returns a fresh copy each call; this stub returns the stored meta, so edits stick
	 * without setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		if (meta == null) meta = tipo == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		ItemMeta m = getItemMeta();
		return tipo + ":" + dano + " x" + quantidade + (m.getDisplayName() == null ? "" : " " + m.getDisplayName()) + (m.getLore() == null ? "" : " " + m.getLore());
	}
}
