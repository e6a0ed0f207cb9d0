// Stand-in for Bukkit 1.8's org.bukkit.entity.Player: a plain class, one per name, printing what its player sees.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
	private final String nome;
	private final Set<String> permissoes = new HashSet<>();
	private boolean op, online;
	private Location local;
	private Inventory aberto;

	public Player(String nome) {
		this.nome = nome;
	}

	private void ver(String efeito) {
		Bukkit.log("[" + nome + "] " + efeito);
	}

	/** The player comes online at the given place (the stand-in server's join). */
	public void entrar(Location onde, boolean operador) {
		online = true;
		op = operador;
		local = onde;
	}

	/** The player walks to the given place. */
	public void mover(Location onde) {
		local = onde;
	}

	public void darPermissao(String permissao) {
		permissoes.add(permissao);
	}

	/** The inventory this player has open, or null. */
	public Inventory getAberto() {
		return aberto;
	}

	public String getName() {
		return nome;
	}

	public boolean isOnline() {
		return online;
	}

	public Player getPlayer() {
		return online ? this : null;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Ops pass any check here, even for permissions Bukkit registers with default false.
	 */
	public boolean hasPermission(String permissao) {
		return op || permissoes.contains(permissao);
	}

	public void sendMessage(String mensagem) {
		ver("mensagem: " + mensagem);
	}

	public void sendTitle(String titulo, String subtitulo) {
		ver("titulo: " + titulo + " | " + subtitulo);
	}

	/**
	 * Location, volume and pitch are ignored.
	 */
	public void playSound(Location onde, Sound som, float volume, float tom) {
		ver("som: " + som);
	}

	public Location getLocation() {
		return local;
	}

	public World getWorld() {
		return local.getWorld();
	}

	/**
	 * Always succeeds and fires no PlayerTeleportEvent, which Bukkit would.
	 */
	public boolean teleport(Location destino) {
		local = destino;
		ver("teleporte: " + destino);
		return true;
	}

	public void openInventory(Inventory inventario) {
		closeInventory();
		aberto = inventario;
		inventario.getViewers().add(this);
		ver("abriu: " + inventario.getTitle());
	}

	public void closeInventory() {
		if (aberto == null) return;
		Inventory fechado = aberto;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, fechado));
		fechado.getViewers().remove(this);
		aberto = null;
		ver("fechou: " + fechado.getTitle());
	}

	/** A text that starts with "/" is a command, handed to the plug-ins unless a listener cancelled it. */
	public void chat(String texto) {
		if (!texto.startsWith("/")) {
			Bukkit.log("<" + nome + "> " + texto);
			return;
		}
		PlayerCommandPreprocessEvent evento = new PlayerCommandPreprocessEvent(this, texto);
		Bukkit.getPluginManager().callEvent(evento);
		if (evento.isCancelled()) return;
		String[] partes = evento.getMessage().substring(1).split(" ");
		String[] args = Arrays.copyOfRange(partes, 1, partes.length);
		// Bukkit routes by plugin.yml commands; here every enabled plug-in, in load order, is
		// tried until one returns true.
		for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
			if (plugin.isEnabled() && plugin.onCommand(this, partes[0], args)) return;
		}
		sendMessage("Comando desconhecido.");
	}
}
