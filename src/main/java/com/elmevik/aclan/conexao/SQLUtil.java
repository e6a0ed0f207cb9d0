/*
 * Reads and writes the t_aclan rows, one per clan, keyed by name, through Conexao.con. Each row
 * stores a size, starting at 9 for new rows, and the clan's items as the Base64 text made by
 * Inventario.toBase64. When no row matches, the getters fall back to null items or a size of 0.
 * Updates only touch existing rows, so create must run before setSize or saveItems has any effect.
 * delete drops the stored items at a leader before removing the row.
 */
package com.elmevik.aclan.conexao;

import com.elmevik.aclan.Mensagens;
import com.elmevik.aclan.inventarios.Inventario;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.Clan;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SQLUtil {
	
	public static ItemStack[] getItems(Clan clan){
		ItemStack[] items = null;
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("SELECT * FROM `t_aclan` WHERE `clan` = ?");
			stm.setString(1, clan.getName());
			ResultSet rs = stm.executeQuery();
			
			// If several rows share the name, the last non-null inventory wins. A null inventory,
			// an unreadable string or an SQL error leaves items null.
			while(rs.next()) {
				if(rs.getString("inventario") != null) {
					try {
						items = Inventario.stacksFromBase64(rs.getString("inventario"));
					} catch (IOException e) {
					}
				}
			}
			rs.close();
			stm.close();
		} catch (SQLException e) {
		}
		return items;
	}
	
	public static Integer getSize(Clan clan) {
		Integer size = 0;
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("SELECT * FROM `t_aclan` WHERE `clan` = ?");
			stm.setString(1, clan.getName());
			ResultSet rs = stm.executeQuery();
			
			// The last matching row wins; with no row, or after an SQL error, the result is 0.
			while(rs.next()){
				size = rs.getInt("size");
			}
			rs.close();
			stm.close();
			return size;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return size;
	}
	
	public static void setSize(Clan clan, int size) {
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("UPDATE `t_aclan` SET `size` = ? WHERE `clan` = ?");
			stm.setInt(1, size);
			stm.setString(2, clan.getName());
			
			// With no row for the clan, executeUpdate changes nothing and raises no error.
			stm.executeUpdate();
			stm.close();
			return;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void saveItems(Clan clan, ItemStack[] items) {
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("UPDATE `t_aclan` SET `inventario` = ? WHERE `clan` = ?");
			// The whole array is stored as one Base64 string that replaces the previous inventory.
			stm.setString(1, Inventario.toBase64(items));
			stm.setString(2, clan.getName());
			
			stm.executeUpdate();
			stm.close();
			return;			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void create(Clan clan) {
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("INSERT INTO `t_aclan` (`clan`, `size`, `inventario`) VALUES(?,?,?)");
			stm.setString(1, clan.getName());
			// New clans start with size 9 and no stored inventory.
			stm.setInt(2, 9);
			stm.setString(3, null);
			
			stm.execute();
			stm.close();
			Mensagens.send("§aClan §f" + clan.getName() + "§a adicionado ao banco de dados!");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same insert as create(Clan), but for a bare name; nothing stops a second row for a name that
	 * is already stored.
	 */
	public static void create(String clan) {
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("INSERT INTO `t_aclan` (`clan`, `size`, `inventario`) VALUES(?,?,?)");
			stm.setString(1, clan);
			stm.setInt(2, 9);
			stm.setString(3, null);
			
			stm.execute();
			stm.close();
			Mensagens.send("§aClan §f" + clan + "§a adicionado ao banco de dados!");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects the clan column of every row. On an error it returns only the names read before it,
	 * possibly none.
	 */
	public static List<String> getClansNames() {
		List<String> clans = new ArrayList<String>();
		PreparedStatement stm = null;
		
		try {
			stm = Conexao.con.prepareStatement("SELECT * FROM `t_aclan`");
			ResultSet rs = stm.executeQuery();
			
			while(rs.next()) {
				clans.add(rs.getString("clan"));
			}
			rs.close();
			stm.close();
			return clans;
			
		}catch(SQLException e) {
			Mensagens.send("§cNão foi possivel carregar os nomes dos clans.");
		}
		return clans;
	}
	
	/**
	 * Stored items are dropped at the first leader's location before the row is deleted; with that
	 * leader offline, nothing is dropped. The clan must have at least one leader, or get(0) throws.
	 */
	public static void delete(Clan clan) {
		Player owner = clan.getLeaders().get(0).toPlayer();
		ItemStack[] items = getItems(clan);
		
		if(items != null && owner != null) {
			for(ItemStack s : items) {
				if(s == null || s.getType() == Material.AIR) continue;
				owner.getWorld().dropItem(owner.getLocation(), s);
			}
		}
		PreparedStatement stm = null;
		try {
			// The row is removed even when no items were dropped.
			stm = Conexao.con.prepareStatement("DELETE FROM `t_aclan` WHERE `clan` = ?");
			stm.setString(1, clan.getName());
			stm.execute();
			stm.close();
			Mensagens.send("§aClan §f" + clan.getName() + "§a removido do banco de dados!");
		}catch(SQLException e ) {
			e.printStackTrace();
		}
	}
}
