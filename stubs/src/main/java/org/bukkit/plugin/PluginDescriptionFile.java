// Stand-in for Bukkit 1.8's org.bukkit.plugin.PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

/**
 * Keeps only name, version and main; no commands.
 */
public class PluginDescriptionFile {
	private final String nome, versao, principal;

	public PluginDescriptionFile(String nome, String versao, String principal) {
		this.nome = nome;
		this.versao = versao;
		this.principal = principal;
	}

	public String getName() {
		return nome;
	}

	public String getVersion() {
		return versao;
	}

	public String getMain() {
		return principal;
	}
}
