/*
 * Plugin entry point. On enable it requires the SimpleClans hook and then an economy from Money,
 * and disables itself if either is missing. It then saves the default config, opens the database
 * through Conexao, registers six listeners and reports to the console whether a newer version
 * exists. getPlugin gives the rest of the code the running instance.
 */
package com.elmevik.aclan;

import com.elmevik.aclan.api.API;
import com.elmevik.aclan.api.Config;
import com.elmevik.aclan.api.Money;
import com.elmevik.aclan.conexao.Conexao;
import com.elmevik.aclan.inventarios.BauSize;
import com.elmevik.aclan.inventarios.Inventario;
import com.elmevik.aclan.inventarios.Menu;
import com.elmevik.aclan.inventarios.PlayerProfile;
import com.elmevik.aclan.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public void onEnable() {
		// Order matters: the economy check only runs once SimpleClans is found. Each return stops
		// the database and listeners from being set up after the plugin is disabled.
		if(!(API.hookSimpleClans())){
			Mensagens.send("§cNao foi possivel encontrar o plug-in §fSimplesClan.");
			this.getPluginLoader().disablePlugin(this);
			return;
		}
		if(!(Money.setupEconomy())) {
			Mensagens.send("§cNao foi possivel encontrar o plug-in §fVault §cou algum plug-in que faz o implemento do money.");
			this.getPluginLoader().disablePlugin(this);
			return;
		}
		Mensagens.send("§3§m====================================", "§bHabilitando plug-in!", "§bFoi encontrado os plug-ins §fSimplesClans §be §fVault§b.");
		Config.cnf.saveDefaultConfig();
		// With "Register Clans" true, API.check is cleared, so the next "/clan menu" imports the
		// existing clans into the table.
		if(Config.cnf.getBoolean("Configuration.Register Clans")) {
			API.check = false;
		}
		// Conexao.open falls back to SQLite and may disable the plugin itself; enabling continues
		// here either way.
		Conexao.open();
		Bukkit.getPluginManager().registerEvents(new Inventario(), this);
		Bukkit.getPluginManager().registerEvents(new Menu(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerProfile(), this);
		Bukkit.getPluginManager().registerEvents(new Comando(), this);
		Bukkit.getPluginManager().registerEvents(new BauSize(), this);
		Bukkit.getPluginManager().registerEvents(new Eventos(), this);
		checkUpdate();
	}
	
	public void onDisable() {
		Mensagens.send("§4§m=====================", "§cDesabilitando plugin!", "§4§m=====================");
	}

	
	public static Main getPlugin() {
		return getPlugin(Main.class);
	}
	
	private void checkUpdate() {
		String ultimaVersao = Updater.checkVersion();
		String atual = this.getDescription().getVersion();
		if(ultimaVersao.equals(atual)) {
			Mensagens.send("", "§6[§eCheck Version§6]", "  §aParabens, voce esta com a versao mais atualizada do plug-in!", "  §6Versao: §f" + ultimaVersao);
		}else {
			Mensagens.send("", "§6[§eCheck Version§6]", "  §c§lATENCAO!! §eha uma nova versao do plug-in.",  "  §cVersao Atual: §f" + getDescription().getVersion() + "  |  §aVersao Nova: §f" + ultimaVersao, "  §f§nhttps://www.spigotmc.org/resources/t_aclan-1-7-1-12-simpleclans-extra-utilities-addon.50791/", "§3§m====================================");
		}
	}
}
