// Stand-in for Bukkit 1.8's org.bukkit.World: a plain class, printing what is dropped in it.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
	private final String nome;

	public World(String nome) {
		this.nome = nome;
	}

	public String getName() {
		return nome;
	}

	public void dropItem(Location local, ItemStack item) {
		Bukkit.log("[" + nome + "] item dropado em " + local + ": " + item);
	}
}
