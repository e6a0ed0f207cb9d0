// Stand-in for Bukkit 1.8's org.bukkit.Material: the materials this code and the console use, with their ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), CHEST(54), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), PAPER(339), INK_SACK(351), BED(355), SKULL_ITEM(397), NETHER_STAR(399), STAINED_GLASS_PANE(160), CARPET(171);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
