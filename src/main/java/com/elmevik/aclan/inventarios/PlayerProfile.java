/*
 * Shows a 36-slot options screen for one clan member, opened from a member head in Menu, and
 * carries out promote or kick when the viewer is a clan leader. open() puts the target's head in
 * slot 4, and evento() later reads that head's display name to learn who the target is, so slot 4
 * and its name markers link the two methods. Every click in the screen is cancelled; the buttons
 * are matched by exact display name, and Cancelar returns to page 1 of Menu.
 */
package com.elmevik.aclan.inventarios;

import com.elmevik.aclan.Mensagens;
import com.elmevik.aclan.api.ClanUtil;
import com.elmevik.aclan.api.Criar;
import com.elmevik.aclan.util.Util;

import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class PlayerProfile implements Listener {

  public static void open(Player p, String name) {
    ClanPlayer clanp = ClanUtil.getClan(p);
    // The leader check runs before the permission check, so a non-leader is refused even with the
    // permission.
    if (!clanp.isLeader()) {
      p.sendMessage(Mensagens.prefix + "§cApenas l");
      return;
    }

    if (!p.hasPermission("taclan.playerprofile")) {
      p.sendMessage(Util.getMensagem("Sem Permissao"));
      p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1f, 1f);
      return;
    }

    // evento() matches this exact title with equals(), so any change here must be made in both
    // places.
    Inventory inv = Bukkit.createInventory(null, 9 * 4, "§7Opções do Jogador");

    // The four corners get pane data 0 and the slots beside them get data 15, the reverse of
    // Menu's frame colours.
    inv.setItem(0, Criar.add(Material.STAINED_GLASS_PANE, "§0", 0));
    inv.setItem(8, Criar.add(Material.STAINED_GLASS_PANE, "§0", 0));
    inv.setItem(27, Criar.add(Material.STAINED_GLASS_PANE, "§0", 0));
    inv.setItem(35, Criar.add(Material.STAINED_GLASS_PANE, "§0", 0));
    inv.setItem(1, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(7, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(9, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(17, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(18, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(26, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(28, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));
    inv.setItem(34, Criar.add(Material.STAINED_GLASS_PANE, "§0", 15));

    ClanPlayer clp = ClanUtil.getClanPlayer(name);
    // The head carries the same "§8» §e" and "§8 «" markers as in Menu. It is the only record of
    // the target name that the click handler can read.
    inv.setItem(4, Criar.getNamedSkull(name, "§8» §e" + name + "§8 «", new String[]{"", " §eStatus:", "  §7Kills: §8C: §f" + clp.getCivilianKills() + " §0| §8N: §f" + clp.getNeutralKills() + "§0 | §8R: §f" + clp.getRivalKills(), "  §7Mortes: §f"+ clp.getDeaths(), clp.getKDR() >= 1 ?"  §7KDR: §a" + Util.convertDouble(clp.getKDR()) : "  §7KDR: §c" + Util.convertDouble(clp.getKDR()), ""}));

    // The button names are the keys of evento()'s switch, and the dye data values only set each
    // button's colour.
    inv.setItem(20, Criar.add(Material.getMaterial(351), "§a§lPromover", 10, new String[]{"§7Clique aqui para promove-lo."}));
    inv.setItem(24, Criar.add(Material.getMaterial(351), "§5§lKickar", 5, new String[]{"§7Clique aqui para kicka-lo."}));

    inv.setItem(31, Criar.add(Material.getMaterial(351), "§8§lCancelar", 8, new String[]{"§7Clique aqui para voltar ao menu."}));

    p.openInventory(inv);
  }

  @EventHandler
  void evento(InventoryClickEvent e) {

    if (e.getInventory().getTitle().equals("§7Opções do Jogador")) {
      //comandos
      e.setCancelled(true);
      if (!(e.getWhoClicked() instanceof Player))
        return;

      Player p = (Player) e.getWhoClicked();

      if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || e.getCurrentItem().getItemMeta().getDisplayName() == null)
        return;

      // The target name is recovered from slot 4 on every click, whatever was clicked, by
      // stripping the head's name markers.
      String nome = e.getInventory().getItem(4).getItemMeta().getDisplayName().replaceAll("§8» §e", "").replaceAll("§8 «", "");

      ClanPlayer clanp = ClanUtil.getClan(p);

      switch (e.getCurrentItem().getItemMeta().getDisplayName()) {
        case "§a§lPromover":

          // Leadership is checked again on click, because open() checked it only when the screen
          // was built.
          if (!clanp.isLeader()) {
            p.sendMessage(Util.getMensagem("Apenas Lideres Podem Promover"));
            return;
          }

          // Membership and leadership are compared through the OfflinePlayer looked up by name, so
          // the target must resolve to the same player object held in those collections.
          if (!ClanUtil.getMembers(clanp.getClan()).contains(Bukkit.getOfflinePlayer(nome))) {
            p.sendMessage(Util.getMensagem("Jogador Nao e do Clan"));
            return;
          }

          if (ClanUtil.getLideres(clanp.getClan()).contains(Bukkit.getOfflinePlayer(nome))) {
            p.sendMessage(Util.getMensagem("Jogador ja promovido"));
            return;
          }

          // Promotion goes straight through the clan API, and the close only happens after it
          // succeeds.
          clanp.getClan().promote(nome);
          p.sendMessage(Util.getMensagem("Promoveu membro").replaceAll("%membro%", nome));
          p.closeInventory();
          break;

        case "§5§lKickar":
          if (!clanp.isLeader()) {
            p.sendMessage(Util.getMensagem("Apenas Lideres Podem Expulsar"));
            return;
          }

          if (!ClanUtil.getMembers(clanp.getClan()).contains(Bukkit.getOfflinePlayer(nome))) {
            p.sendMessage(Util.getMensagem("Jogador Nao e do Clan"));
            return;
          }

          if (ClanUtil.getLideres(clanp.getClan()).contains(Bukkit.getOfflinePlayer(nome))) {
            p.sendMessage(Util.getMensagem("Lideres Se Expulsando"));
            return;
          }

          // The kick is sent as a chat command from the viewer, so the clan plugin's command
          // handling and its own checks apply.
          p.chat("/clan kick " + nome);
          p.sendMessage(Util.getMensagem("Expulsou membro").replaceAll("%membro%", nome));
          p.closeInventory();
          break;

        case "§8§lCancelar":
          //cancelado
          p.closeInventory();
          // Cancelar reopens Menu at page 1 and does not keep the page the player came from.
          Menu.open(p, 1);
          break;

        default:
          break;

      }
    }
  }

}
