/*
 * Keeps each clan's shared chest: it opens an inventory sized from the stored size, fills it from
 * storage, and saves its contents back when a member closes it. The static map holds the live
 * inventory per clan tag, so members who open it while another still has it open see and edit the
 * same one. Item arrays are turned to and from Base64 text, with a count first and then each
 * stack. Clan creation and disbanding create and delete the clan's stored record.
 */
package com.elmevik.aclan.inventarios;

import com.elmevik.aclan.api.ClanUtil;
import com.elmevik.aclan.conexao.SQLUtil;
import com.elmevik.aclan.event.ClanChestSavedEvent;
import com.elmevik.aclan.event.PlayerOpenedClanChestEvent;
import com.elmevik.aclan.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.events.CreateClanEvent;
import net.sacredlabyrinth.phaed.simpleclans.events.DisbandClanEvent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class Inventario implements Listener {
	/** The chest of each clan tag while a member has it open, so members who open it together share one. */
	private static Map<String, Inventory> abertos = new HashMap<String, Inventory>();

	/**
	 * Writes the array length as an int, then every slot as an object, empty slots as null, and
	 * returns the bytes as Base64 lines; any failure becomes an IllegalStateException.
	 */
	public static String toBase64(ItemStack[] contents) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);
			dataOutput.writeInt(contents.length);
			for (ItemStack stack : contents) {
				dataOutput.writeObject(stack);
			}
			dataOutput.close();

			return Base64Coder.encodeLines(outputStream.toByteArray());
		} catch (Exception e) {
			throw new IllegalStateException("Não foi possivel salvar os itens", e);
		}
	}
	/**
	 * Reverses toBase64: the leading int sets the array length, then that many objects are read
	 * back in order. An unknown class is rethrown as an IOException.
	 */
	public static ItemStack[] stacksFromBase64(String data) throws IOException {
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(data));
			BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);

			ItemStack[] stacks = new ItemStack[dataInput.readInt()];
			for (int loop = 0; loop < stacks.length; loop++) {
				stacks[loop] = (ItemStack) dataInput.readObject();
			}

			dataInput.close();
			return stacks;
		} catch (ClassNotFoundException e) {
			throw new IOException("Não foi possivel retornar os itens", e);
		}
	}
	public static void open(Player p) {
		if (p.hasPermission("taclan.bau")) {
			Inventory aberto = abertos.get(ClanUtil.getClanTag(p));
			Inventory inv = aberto != null ? aberto : Bukkit.createInventory(null, SQLUtil.getSize(ClanUtil.getClan(p).getClan()), "§8Baú do clã [" + ClanUtil.getClanTag(p) + "]");
			// The event fires before stored items are put into a new inventory, so listeners see
			// it empty; if it is cancelled nothing opens and the map is left as it was.
			PlayerOpenedClanChestEvent event = new PlayerOpenedClanChestEvent(p, inv);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// A chest already open keeps its live contents, so nothing is read for it.
				ItemStack[] items = aberto != null ? null : SQLUtil.getItems(ClanUtil.getClan(p).getClan());
				if (items != null) {
					inv.setContents(items);
				}
				// Stored again even when reused; a new inventory becomes the one later members
				// share.
				abertos.put(ClanUtil.getClanTag(p), inv);
				p.openInventory(inv);
			}
		} else {
			p.sendMessage(Util.getMensagem("Sem Permissao"));
			p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
		}
	}

	@EventHandler
	void evento(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();
		// Only the exact chest title matches, so the expand menu and other clans' chests are
		// skipped.
		if (e.getInventory().getTitle().equals("§8Baú do clã [" + ClanUtil.getClanTag(p) + "]")) {
			Clan clan = ClanUtil.getClan(p).getClan();
			// Listeners receive the contents and can cancel the save; the map entry is still
			// cleared below either way.
			ClanChestSavedEvent event = new ClanChestSavedEvent(p, e.getInventory(), e.getInventory().getContents(), clan);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				SQLUtil.saveItems(clan, e.getInventory().getContents());
			}
			// The last member to close it lets the next open load the stored contents again.
			if (e.getInventory().getViewers().size() <= 1) abertos.remove(ClanUtil.getClanTag(p));
		}
	}

	@EventHandler
	void evento(CreateClanEvent e) {
		Clan clan = e.getClan();
		SQLUtil.create(clan);
	}

	@EventHandler
	void evento(DisbandClanEvent e) {
		Clan clan = e.getClan();
		SQLUtil.delete(clan);
	}
}
