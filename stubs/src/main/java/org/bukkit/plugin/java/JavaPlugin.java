// Stand-in for Bukkit 1.8's org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
	private final PluginDescriptionFile descricao;
	private FileConfiguration config;
	private boolean ativo;

	/** A plug-in loaded from a jar takes its plugin.yml; a stand-in plug-in is named after its class. */
	public JavaPlugin() {
		ClassLoader loader = getClass().getClassLoader();
		// Bukkit throws when the loader is not a PluginClassLoader; here the plug-in gets a
		// made-up description.
		descricao = loader instanceof PluginClassLoader ? ((PluginClassLoader) loader).getDescription()
				: new PluginDescriptionFile(getClass().getSimpleName(), "1.0", getClass().getName());
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> classe) {
		for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
			if (classe.isInstance(p)) return classe.cast(p);
		}
		throw new IllegalStateException(classe.getName() + " nao foi carregado");
	}

	public String getName() {
		return descricao.getName();
	}

	public PluginDescriptionFile getDescription() {
		return descricao;
	}

	public File getDataFolder() {
		return new File(Bukkit.getPasta(), "plugins/" + getName());
	}

	public PluginLoader getPluginLoader() {
		return new PluginLoader();
	}

	public boolean isEnabled() {
		return ativo;
	}

	/** Calls onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean ativar) {
		if (ativo == ativar) return;
		ativo = ativar;
		if (ativar) onEnable();
		else onDisable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, String label, String[] args) {
		return false;
	}

	/** Copies config.yml out of the plug-in's jar, unless the data folder has one. */
	public void saveDefaultConfig() {
		File arquivo = new File(getDataFolder(), "config.yml");
		if (arquivo.exists()) return;
		arquivo.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResource("config.yml").openStream()) {
			Files.copy(in, arquivo.toPath());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public FileConfiguration getConfig() {
		// No defaults are taken from the jar's config.yml, unlike Bukkit, so missing keys read as
		// null or 0.
		if (config == null) config = new FileConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}

	public void saveConfig() {
		getConfig().save(new File(getDataFolder(), "config.yml"));
	}
}
