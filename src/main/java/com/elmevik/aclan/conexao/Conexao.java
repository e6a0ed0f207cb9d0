/*
 * Holds the single JDBC connection, shared through the static con field. When "Conexao.Enable" is
 * true, open tries MySQL with the host, port, database, user and password from the config. On
 * failure, or when disabled, it falls back to SQLite with a database.db file in the plugin folder.
 * Each path then creates the t_aclan table in its own dialect. importClans copies every
 * SimpleClans clan not yet stored into that table.
 */
package com.elmevik.aclan.conexao;

import com.elmevik.aclan.Main;
import com.elmevik.aclan.Mensagens;
import com.elmevik.aclan.api.ClanUtil;
import com.elmevik.aclan.api.Config;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.Clan;

public class Conexao {
	
	public static String DATABASE = null;
	
	public static Connection con = null;
	
	public static void open() {
		if(Config.cnf.getBoolean("Conexao.Enable")) {
			String HOST = Config.cnf.getString("Conexao.Host");
			int PORTA = Config.cnf.getInt("Conexao.Porta");
			// DATABASE is kept because the MySQL table statement qualifies the table name with it.
			DATABASE = Config.cnf.getString("Conexao.Database");
			String USUARIO = Config.cnf.getString("Conexao.Usuario");
			String SENHA = Config.cnf.getString("Conexao.Senha");
			try {
				con = DriverManager.getConnection("jdbc:mysql://"+HOST+":"+PORTA+"/"+DATABASE, USUARIO, SENHA);
				Mensagens.send("§aConexão com MySQL estabelecida!");
				createTables();
			} catch (SQLException e) {
				e.printStackTrace();
				Mensagens.send("§cNão foi possivel conectar-se ao MySQL, alterando modo para SQLite");
				openSQL();
			}
		}else {
			openSQL();
		}
	}
	
	public static void openSQL() {
		File file = new File(Main.getPlugin().getDataFolder(), "database.db");
		try {
			Class.forName("org.sqlite.JDBC");
			con = DriverManager.getConnection("jdbc:sqlite:"+file);
			con.createStatement();
			createTablesSQL();
		} catch (Exception e) {
			e.printStackTrace();
			Mensagens.send("§cNão foi possivel se conectar-se ao SQLite, desligando plug-in!");
			// If SQLite also fails, the plugin disables itself.
			Main.getPlugin().getPluginLoader().disablePlugin(Main.getPlugin());
		}
	} 
	
	public static void createTablesSQL() {
		try {
			PreparedStatement stm = con.prepareStatement("CREATE TABLE IF NOT EXISTS T_AClan (clan TEXT, size INT, inventario TEXT)");
			stm.execute();
			
			stm.close();
			Mensagens.send("§aTabelas criadas/carregadas com sucesso!");
		} catch (SQLException e) {
			e.printStackTrace();
			Mensagens.send("§cNão foi possivel criar/carregar tabelas!");
		}
	}
	
	public static void createTables() {
		PreparedStatement stm = null;
		
		try {
			// The backticks let the MySQL statement accept database names that contain special
			// characters.
			stm = con.prepareStatement("CREATE TABLE IF NOT EXISTS `"+DATABASE+"`.t_aclan (clan VARCHAR(48), size INTEGER, inventario LONGTEXT)");
			stm.execute();
			stm.close();
			
			Mensagens.send("§aTabelas criadas/carregadas com sucesso!");
		} catch (SQLException e) {
			e.printStackTrace();
			Mensagens.send("§cNão foi possivel criar/carregar tabelas!");
		}
	}
	
	/**
	 * Names are matched exactly: a clan already in the table is skipped, and every other clan gets
	 * a new row through SQLUtil.create. With no clans at all, nothing is done.
	 */
	public static void importClans() {
		List<String> clansName = SQLUtil.getClansNames();
		List<Clan> clans = ClanUtil.getClansNames();
		if(!(clans.isEmpty())) {
			for(Clan cls : clans) {
				if(clansName.isEmpty()) {
					SQLUtil.create(cls);
				}else {
					if(!clansName.contains(cls.getName())) {
						SQLUtil.create(cls);
					}
				}
			}
		}else {
			return;
		}
	}
}
