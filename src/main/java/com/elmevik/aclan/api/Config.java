/*
 * Forwards every configuration read and write, through the one shared instance cnf, to the config
 * of the plug-in from Main.getPlugin(). set changes only the loaded copy until saveConfig writes
 * config.yml, and saveDefaultConfig writes the bundled file only when none exists.
 */
package com.elmevik.aclan.api;

import com.elmevik.aclan.Main;

import java.util.List;

public class Config {
	
	public static Config cnf = new Config();
	
	public void saveDefaultConfig() {
		Main.getPlugin().saveDefaultConfig();
	}
	
	public void saveConfig() {
		Main.getPlugin().saveConfig();
	}
	
	public boolean getBoolean(String path) {
		return Main.getPlugin().getConfig().getBoolean(path);
	}
	
	public String getString(String path) {
		return Main.getPlugin().getConfig().getString(path);
	}
	
	public int getInt(String path) {
		return Main.getPlugin().getConfig().getInt(path);
	}
	
	public List<String> getStringList(String path) {
		return Main.getPlugin().getConfig().getStringList(path);
	}
	
	public void set(String path, Object value) {
		Main.getPlugin().getConfig().set(path, value);
	}
}
