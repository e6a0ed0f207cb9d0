// Stand-in for Bukkit 1.8's org.bukkit.inventory.meta.SkullMeta: a plain class.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
	private String dono;

	public String getOwner() {
		return dono;
	}

	public boolean setOwner(String dono) {
		this.dono = dono;
		return true;
	}
}
