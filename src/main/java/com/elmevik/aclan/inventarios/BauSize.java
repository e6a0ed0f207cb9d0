/*
 * Sells clan chest expansions through a 27-slot menu whose five chest icons offer 2 to 6 rows,
 * each priced from the config. The open method builds the menu, marking the sizes the clan already
 * has or exceeds. The click handler recognises the menu by its title and the option by the item's
 * display name. It refuses sizes not above the stored size, checks the balance, stores the new
 * size, charges the price and then returns the player to Menu.
 */
package com.elmevik.aclan.inventarios;

import com.elmevik.aclan.api.ClanUtil;
import com.elmevik.aclan.api.Config;
import com.elmevik.aclan.api.Criar;
import com.elmevik.aclan.api.Money;
import com.elmevik.aclan.conexao.SQLUtil;
import com.elmevik.aclan.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import net.sacredlabyrinth.phaed.simpleclans.Clan;
import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class BauSize implements Listener {
	/**
	 * Reads the integer price under the key for the given slot count and formats it with Brazilian
	 * separators, so 1500 becomes "1.500,00"; a missing key reads as 0 and shows "0,00".
	 */
	public static String getPreco(Integer slot) {
		int valor = Config.cnf.getInt("Bau do Clan.Aumentar Slot." + slot + ".Preco");
		NumberFormat formato = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
		return formato.format(valor);
	}

	/**
	 * The lore shows rows as linha and the price of slot count size2. When the clan's current size
	 * already reaches size2, for example 27 against 18, a red line is appended saying the clan
	 * can't have that size.
	 */
	private static String[] getLore(Integer linha, Integer custo, Integer size, Integer size2) {
		if (size >= size2) {
			return (new String[] { "§7Clique para expandir o baú do",
					"§7seu clã para " + linha + " linhas.",
					"",
					" §7• §fCusto: §2$§f" + getPreco(size2) + "§7.",
					"§cO seu clã não pode ter esse tamanho de baú." }); }
		return (new String[] { "§7Clique para expandir o baú do",
				"§7seu clã para " + linha + " linhas.",
				"",
				" §7• §fCusto: §2$§f" + getPreco(size2) + "§7." });
	}

	public static void open(Player p) {
		if (!p.hasPermission("taclan.expandir")) {
			p.sendMessage(Util.getMensagem("Sem Permissao"));
			p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
			return;
		}
		Clan clan = ClanUtil.getClan(p).getClan();
		Integer size = SQLUtil.getSize(clan);
		// The title holds the clan tag and the "- Expandir" suffix. The click handler matches the
		// menu by these substrings, and the suffix keeps the chest's close handler, which needs
		// the exact chest title, from treating this menu as the chest.
		Inventory inv = Bukkit.createInventory(null, 27, "§8Baú do clã [" + ClanUtil.getClanTag(p) + "]" + "- Expandir");
		// Slots 11 to 15 sit in the middle row. Each option's slot count is its rows times 9; for
		// example, 4 rows gives 36, and that count is the config key for its price.
		inv.setItem(11, Criar.add(Material.CHEST, "§e2 linhas", getLore(2, Config.cnf.getInt("Bau do Clan.Aumentar Slot.18.Preco"), size, 18)));
		inv.setItem(12, Criar.add(Material.CHEST, "§e3 linhas", getLore(3, Config.cnf.getInt("Bau do Clan.Aumentar Slot.27.Preco"), size, 27)));
		inv.setItem(13, Criar.add(Material.CHEST, "§e4 linhas", getLore(4, Config.cnf.getInt("Bau do Clan.Aumentar Slot.36.Preco"), size, 36)));
		inv.setItem(14, Criar.add(Material.CHEST, "§e5 linhas", getLore(5, Config.cnf.getInt("Bau do Clan.Aumentar Slot.45.Preco"), size, 45)));
		inv.setItem(15, Criar.add(Material.CHEST, "§e6 linhas", getLore(6, Config.cnf.getInt("Bau do Clan.Aumentar Slot.54.Preco"), size, 54)));
		inv.setItem(22, Criar.add(Material.getMaterial(351), "§8§lCancelar", 8, new String[] { "§7Clique aqui para voltar ao menu." }));
		p.openInventory(inv);
	}

	/**
	 * Turns a stored slot count back into rows for messages; any count not listed, such as 9,
	 * gives 0.
	 */
	private static Integer getLinhas(Integer size) {
		switch (size) {
			case 18:
			return 2;
			case 27:
			return 3;
			case 36:
			return 4;
			case 45:
			return 5;
			case 54:
			return 6;
			default:
			return 0;
		}
	}

	@EventHandler
	void evento(InventoryClickEvent e) {
		if (e.getInventory().getTitle().contains("§8Baú do clã ")
				&& e.getInventory().getTitle().contains("- Expandir")) {
			// Cancelled first, so no item can be moved in this menu, even when the click is later
			// ignored.
			e.setCancelled(true);
			if ((e.getWhoClicked() instanceof Player)) {
				Player p = (Player) e.getWhoClicked();
				ClanPlayer clanp = ClanUtil.getClan(p);
				Integer size = SQLUtil.getSize(clanp.getClan());
				// Clicks on empty slots or on items without a display name stop here, before the
				// name is switched on.
				if ((e.getCurrentItem() == null) || (e.getCurrentItem().getType() == Material.AIR) || (e.getCurrentItem().getItemMeta().getDisplayName() == null)) {
					return;
				}
				// The names must equal those set in open exactly, colour codes included, or the
				// click does nothing.
				switch (e.getCurrentItem().getItemMeta().getDisplayName()) {
					case "§e2 linhas":
					// Only growth is sold: a clan already at 27 that clicks "2 linhas" gets the
					// message with %size% as 3, from getLinhas(27).
					if (18 <= size) {
						p.sendMessage(Util.getMensagem("Expandir Menor").replaceAll("%size%", getLinhas(size) + ""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					} else {
						// The price is read from the config again here, so it matches what the
						// lore shows only while the config stays unchanged.
						if (Money.get(p) < Config.cnf.getInt("Bau do Clan.Aumentar Slot.18.Preco")) {
							p.sendMessage(Util.getMensagem("Dinheiro Insuficiente"));
							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
							return;
						}
						// The next chest open builds its inventory at this new stored size.
						SQLUtil.setSize(clanp.getClan(), 18);
						Money.retirar(p, Config.cnf.getInt("Bau do Clan.Aumentar Slot.18.Preco"));
						p.sendMessage(Util.getMensagem("Expandiu").replaceAll("%size%", "2"));
						p.closeInventory();
						Menu.open(p, 1);
					}
					return;
					case "§e3 linhas":
					if (27 <= size) {
						p.sendMessage(Util.getMensagem("Expandir Menor").replaceAll("%size%", getLinhas(size) + ""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					} else {
						if (Money.get(p) < Config.cnf.getInt("Bau do Clan.Aumentar Slot.27.Preco")) {
							p.sendMessage(Util.getMensagem("Dinheiro Insuficiente"));
							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
							return;
						}
						SQLUtil.setSize(clanp.getClan(), 27);
						Money.retirar(p, Config.cnf.getInt("Bau do Clan.Aumentar Slot.27.Preco"));
						p.sendMessage(Util.getMensagem("Expandiu").replaceAll("%size%", "3"));
						p.closeInventory();
						Menu.open(p, 1);
					}
					return;
					case "§e4 linhas":
					if (36 <= size) {
						p.sendMessage(Util.getMensagem("Expandir Menor").replaceAll("%size%", getLinhas(size) + ""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					} else {
						if (Money.get(p) < Config.cnf.getInt("Bau do Clan.Aumentar Slot.36.Preco")) {
							p.sendMessage(Util.getMensagem("Dinheiro Insuficiente"));
							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
							return;
						}
						SQLUtil.setSize(clanp.getClan(), 36);
						Money.retirar(p, Config.cnf.getInt("Bau do Clan.Aumentar Slot.36.Preco"));
						p.sendMessage(Util.getMensagem("Expandiu").replaceAll("%size%", "4"));
						p.closeInventory();
						Menu.open(p, 1);
					}
					return;
					case "§e5 linhas":
					if (45 <= size) {
						p.sendMessage(Util.getMensagem("Expandir Menor").replaceAll("%size%", getLinhas(size) + ""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					} else {
						if (Money.get(p) < Config.cnf.getInt("Bau do Clan.Aumentar Slot.45.Preco")) {
							p.sendMessage(Util.getMensagem("Dinheiro Insuficiente"));
							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
							return;
						}
						SQLUtil.setSize(clanp.getClan(), 45);
						Money.retirar(p, Config.cnf.getInt("Bau do Clan.Aumentar Slot.45.Preco"));
						p.sendMessage(Util.getMensagem("Expandiu").replaceAll("%size%", "5"));
						p.closeInventory();
						Menu.open(p, 1);
					}
					return;
					case "§e6 linhas":
					if (54 <= size) {
						p.sendMessage(Util.getMensagem("Expandir Menor").replaceAll("%size%", getLinhas(size) + ""));
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
					} else {
						if (Money.get(p) < Config.cnf.getInt("Bau do Clan.Aumentar Slot.54.Preco")) {
							p.sendMessage(Util.getMensagem("Dinheiro Insuficiente"));
							p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
							return;
						}
						SQLUtil.setSize(clanp.getClan(), 54);
						Money.retirar(p, Config.cnf.getInt("Bau do Clan.Aumentar Slot.54.Preco"));
						p.sendMessage(Util.getMensagem("Expandiu").replaceAll("%size%", "6"));
						p.closeInventory();
						Menu.open(p, 1);
					}
					return;
					// Cancel only closes this menu and returns to Menu, without charging or
					// changing anything.
					case "§8§lCancelar":
					p.closeInventory();
					Menu.open(p, 1);
					break;
				}
			}
		}
	}
}
