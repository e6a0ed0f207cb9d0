// Stand-in for Bukkit 1.8's org.bukkit.plugin.java.PluginClassLoader: reads plugin.yml and loads the plug-in's own
// classes and resources before its parent's, so that each load has fresh classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public class PluginClassLoader extends URLClassLoader {
	private final PluginDescriptionFile descricao;

	public PluginClassLoader(File arquivo) throws IOException {
		super(new URL[] { arquivo.toURI().toURL() }, PluginClassLoader.class.getClassLoader());
		URL yml = findResource("plugin.yml");
		if (yml == null) throw new IOException("plugin.yml nao encontrado em " + arquivo);
		try (InputStream in = yml.openStream()) {
			Map<?, ?> dados = new Yaml().load(in);
			// A missing key becomes the text "null" here; Bukkit rejects such a plugin.yml.
			descricao = new PluginDescriptionFile(String.valueOf(dados.get("name")), String.valueOf(dados.get("version")), String.valueOf(dados.get("main")));
		}
	}

	public PluginDescriptionFile getDescription() {
		return descricao;
	}

	@Override
	public URL getResource(String nome) {
		URL url = findResource(nome);
		return url != null ? url : super.getResource(nome);
	}

	@Override
	protected Class<?> loadClass(String nome, boolean resolver) throws ClassNotFoundException {
		// Jar first, then parent; Bukkit's loader asks the parent first.
		synchronized (getClassLoadingLock(nome)) {
			Class<?> c = findLoadedClass(nome);
			if (c != null) return c;
			try {
				return findClass(nome);
			} catch (ClassNotFoundException e) {
				return super.loadClass(nome, resolver);
			}
		}
	}
}
