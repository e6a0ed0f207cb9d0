/*
 * Builds and handles the clan main menu, a 54-slot chest GUI that shows clan chest access, clan
 * stats, the clan home and a paged grid of member heads. open() checks permission and clan
 * membership, lays out fixed buttons and frame panes, then fills a 24-slot head grid for the
 * requested page. evento() recognises the menu by its title, cancels every click, and dispatches
 * on the clicked item's display name, so button names in open() and the case labels must match
 * exactly. Clicking a member head hands the player to PlayerProfile.open, and the page buttons
 * reopen this menu with a page number parsed back out of the title.
 */
package com.elmevik.aclan.inventarios;

import com.elmevik.aclan.api.ClanUtil;
import com.elmevik.aclan.api.Criar;
import com.elmevik.aclan.util.Util;

import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class Menu implements Listener {


  /**
   * Each page shows at most 24 members. A page is an index into the clan's full member list,
   * starting at 1.
   */
  public static void open(Player p, Integer pagina) {

    // Both guards send a message and a villager "no" sound, then return before any inventory is
    // created.
    if (!p.hasPermission("taclan.menu")) {
      p.sendMessage(Util.getMensagem("Sem Permissao"));
      p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1f, 1f);
      return;
    }
    ClanPlayer clanp = ClanUtil.getClan(p);
    if (clanp == null) {
      p.sendMessage(Util.getMensagem("Sem Clan"));
      p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1f, 1f);
      return;
    }

    Inventory inv = null;
    // Page 1 is titled with the clan tag. Other pages carry the page number in the title, because
    // the click handler has no other record of which page is open.
    if (pagina == 1) {
      inv = Bukkit.createInventory(null, 9 * 6, "§8Menu do clã [" + ClanUtil.getClanTag(p) + "]");

      // Paging starts at 25 members. Up to 24, every member fits the 24-slot head grid on a
      // single page.
      if (clanp.getClan().getAllMembers().size() > 24)
        inv.setItem(26, Criar.add(Material.CARPET, "§a§lPróxima página.", 5, new String[]{"§7Clique aqui para ir até a", "§7próxima página de players."}));
    } else {
      // The title format "§8Menu - N" is parsed by evento() after spaces are removed and it is
      // split on "-". The back button at slot 18 sits outside the head grid.
      inv = Bukkit.createInventory(null, 9 * 6, "§8Menu - " + pagina);
      inv.setItem(18, Criar.add(Material.CARPET, "§c§lVoltar página.", 14, new String[]{"§7Clique aqui para voltar a página."}));

      // For example, on page 2 with 30 members, 2 * 24 = 48 is not below 30, so no next button is
      // shown.
      if (((pagina * 24) < clanp.getClan().getAllMembers().size()))
        inv.setItem(26, Criar.add(Material.CARPET, "§a§lPróxima página.", 5, new String[]{"§7Clique aqui para ir até a próxima página."}));
    }
    // The display name "§6§lBaú do clã" is the key the click handler switches on, so renaming it
    // here breaks the chest button.
    inv.setItem(2, Criar.add(Material.CHEST, "§6§lBaú do clã", new String[]{
            "",
            "§f• §7Botão Esquerdo: §fAbrir baú.",
            "§f• §7Botão Direito: §fExpandir baú.",
            "",
            "§8Este baú e livre para o clan todo",
            "§8então §4§lCUIDADO!!§8.",
            ""}));

    Location home = clanp.getClan().getHomeLocation();
    String[] lore;
    // With no home set, the bed shows only a warning line. The handler also checks for null before
    // teleporting.
    if (home == null)
      lore = new String[]{"§cHome não encontrada!"};
    else
      lore = new String[]{"§7Clique para ir a base do clã",
              "  §7Cord X: §f" + (int) clanp.getClan().getHomeLocation().getX(),
              "  §7Cord Y: §f" + (int) clanp.getClan().getHomeLocation().getY(),
              "  §7Cord Z: §f" + (int) clanp.getClan().getHomeLocation().getZ(),
              "  §7Mundo: §f" + clanp.getClan().getHomeLocation().getWorld().getName()};
    // The stats shown are those of the viewer, not the clan. KDR is shown green when at least 1
    // and red below that.
    inv.setItem(4, Criar.add(Material.PAPER, "§eInformações do Clan", new String[]{"", " §eStatus:", "  §7Kills: §8C: §f" + clanp.getCivilianKills() + " §0| §8N: §f" + clanp.getNeutralKills() + "§0 | §8R: §f" + clanp.getRivalKills(), "  §7Mortes: §f"+ clanp.getDeaths(), clanp.getKDR() >= 1 ?"  §7KDR: §a" + Util.convertDouble(clanp.getKDR()) : "  §7KDR: §c" + Util.convertDouble(clanp.getKDR()), "  " + clanp.getRank(), ""}));

    inv.setItem(6, Criar.add(Material.BED, "§6§lBase do clã", lore));

    List<ClanPlayer> membros = clanp.getClan().getAllMembers();
    // Draws the frame: the four corners get pane data 15 and the eight slots next to them get data
    // 0. Slots 18 and 26 are left free for the page buttons.
    for (int i = 0; i < inv.getSize(); i++) {
      switch (i) {
        case 0:
        case 8:
        case 45:
        case 53:
          inv.setItem(i, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
          break;
        case 1:
        case 7:
        case 9:
        case 17:
        case 36:
        case 44:
        case 46:
        case 52:
          inv.setItem(i, Criar.add(Material.STAINED_GLASS_PANE, "§0", 0));
          break;
        default:
          break;
      }
    }

    // These four ranges give 5 + 7 + 7 + 5 = 24 slots, matching the 24 heads per page. Each slot
    // starts with a placeholder that the head loops overwrite.
    for (int i = 0; i < inv.getSize(); i++) {
      if ((i >= 11 && i <= 15) || (i >= 19 && i <= 25) || (i >= 28 && i <= 34) || (i >= 38 && i <= 42)) {
        inv.setItem(i, Criar.add(Material.getMaterial(351), "§6§lVazio", 8));
      }
    }

    // From 23 members on, the paged branch slices the member list by page. Below that, the else
    // branch walks the grid directly.
    if (membros.size() >= 23) {

      int disponiveis = 24;//slots disponivel para add cabeca

      // For example, page 2 covers list indices 24 up to 48, cut down to the member count: 24 to
      // 40 for 40 members.
      int inicial = (pagina - 1) * disponiveis;
      // The end index is clamped to the member count so the last page can be partial. For example,
      // 30 members on page 2 gives subList(24, 30), so 6 heads.
      int ultima = inicial + disponiveis;

      if (ultima > membros.size())
        ultima = membros.size();

      // The slot advances left to right and skips the frame columns: 16 jumps to 19, 26 to 28 and
      // 35 to 38. The 24th head therefore lands on slot 42.
      int slot = 11;
      for (ClanPlayer heads : membros.subList(inicial, ultima)) {
        OfflinePlayer membro = heads.toPlayer();
        // Stats are fetched again by the member's name rather than read from the list entry.
        ClanPlayer clp = ClanUtil.getClanPlayer(membro.getName());
        // The "§8» §e" and "§8 «" markers around the name are what evento() uses to tell a head
        // click apart and to recover the name.
        inv.setItem(slot, Criar.getNamedSkull(membro.getName(), "§8» §e" + membro.getName() + "§8 «", new String[]{"", " §eStatus:", "  §7Kills: §8C: §f" + clp.getCivilianKills() + " §0| §8N: §f" + clp.getNeutralKills() + "§0 | §8R: §f" + clp.getRivalKills(), "  §7Mortes: §f"+ clp.getDeaths(), clp.getKDR() >= 1 ?"  §7KDR: §a" + Util.convertDouble(clp.getKDR()) : "  §7KDR: §c" + Util.convertDouble(clp.getKDR()), ""}));

        slot++;
        if (slot == 16)
          slot = 19;
        else if (slot == 26)
          slot = 28;
        else if (slot == 35)
          slot = 38;
      }

    } else {
      // Walks the same 24 grid slots in order, placing one member per slot until the list runs
      // out. The remaining slots get the placeholder again.
      int colocados = 0;
      for (int i = 0; i < inv.getSize(); i++) {
        if ((i >= 11 && i <= 15) || (i >= 19 && i <= 25) || (i >= 28 && i <= 34) || (i >= 38 && i <= 42)) {
          if (colocados < membros.size()) {
            OfflinePlayer membro = membros.get(colocados).toPlayer();
            ClanPlayer clp = clanp.getClan().getAllMembers().get(colocados);
            inv.setItem(i, Criar.getNamedSkull(membro.getName(), "§8» §e" + membro.getName() + "§8 «", new String[]{"", " §eStatus:", "  §7Kills: §8C: §f" + clp.getCivilianKills() + " §0| §8N: §f" + clp.getNeutralKills() + "§0 | §8R: §f" + clp.getRivalKills(), "  §7Mortes: §f"+ clp.getDeaths(), clp.getKDR() >= 1 ?"  §7KDR: §a" + Util.convertDouble(clp.getKDR()) : "  §7KDR: §c" + Util.convertDouble(clp.getKDR()), ""}));
            colocados++;
          } else
            inv.setItem(i, Criar.add(Material.getMaterial(351), "§6§lVazio", 8));
        }
      }
    }

    // No case in evento() matches this name, so clicking it only cancels the click.
    inv.setItem(49, Criar.add(Material.NETHER_STAR, "§b§lMais opções", new String[]{"§7Mais opções e modificações.", "", "§eSerá adicionado na versão: §c1.2"}));


    p.openInventory(inv);
  }

  @EventHandler
  void evento(InventoryClickEvent e) {

    // Both title forms are accepted, so every page of this menu is handled here. The click is
    // cancelled before anything else so items can never be moved out of the GUI.
    if (e.getInventory().getTitle().contains("§8Menu do clã ") || e.getInventory().getTitle().startsWith("§8Menu - ")) {
      //comandos
      e.setCancelled(true);
      if (!(e.getWhoClicked() instanceof Player))
        return;

      Player p = (Player) e.getWhoClicked();
      ClanPlayer clanp = ClanUtil.getClan(p);

      // Skips empty slots and items without a custom name, because the dispatch below relies on
      // the display name.
      if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || e.getCurrentItem().getItemMeta().getDisplayName() == null)
        return;

      // Member heads are detected by their name markers before the switch, since their names vary
      // and cannot be case labels.
      if (e.getCurrentItem().getItemMeta().getDisplayName().contains("§8» §e") && e.getCurrentItem().getItemMeta().getDisplayName().contains("§8 «")) {

        // Stripping both markers leaves the bare player name. For example, "§8» §eSteve§8 «"
        // becomes "Steve", which PlayerProfile uses as the target.
        String nome = e.getCurrentItem().getItemMeta().getDisplayName().replaceAll("§8» §e", "").replaceAll("§8 «", "");

        p.closeInventory();
        PlayerProfile.open(p, nome);
        return;
      }

      switch (e.getCurrentItem().getItemMeta().getDisplayName()) {

        case "§7Seu clan:":
          break;

        case "§6§lBase do clã":
          if (clanp.getClan().getHomeLocation() != null) {
            p.closeInventory();
            p.teleport(clanp.getClan().getHomeLocation());
            p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1f, 1f);
          } else {
            p.sendMessage(Util.getMensagem("Home nao Encontrada"));
          }
          break;

        case "§6§lBaú do clã":
          // A right click arrives as PICKUP_HALF and opens the chest expansion screen. Any other
          // click opens the chest itself.
          if (e.getAction() == InventoryAction.PICKUP_HALF) {
            p.closeInventory();
            BauSize.open(p);
          } else {
            p.closeInventory();
            Inventario.open(p);
          }
          break;

        case "§a§lPróxima página.":
          int numero = 1;

          // Page 1's title has no page number, so it counts as 1. For example, "§8Menu - 3"
          // becomes "§8Menu-3", and splitting on "-" yields "3", which opens page 4.
          if (!e.getInventory().getTitle().contains("-"))
            numero = 1;
          else
            numero = Integer.parseInt(e.getInventory().getTitle().replaceAll(" ", "").split("-")[1]);

          p.closeInventory();
          open(p, numero + 1);
          break;

        case "§c§lVoltar página.":

          // The back button only exists on pages 2 and up, whose titles always contain "- N".
          // Going back from page 2 opens page 1 with its clan-tag title.
          int numero2 = Integer.parseInt(e.getInventory().getTitle().replaceAll(" ", "").split("-")[1]);

          p.closeInventory();
          open(p, numero2 - 1);
          break;

        default:
          break;
      }
    }
  }
}
