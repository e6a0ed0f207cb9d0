// Stand-in for Bukkit 1.8's org.bukkit.configuration.file.FileConfiguration: a YAML file read and written with
// snakeyaml, whose paths walk nested sections, matching keys that YAML read as numbers too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<Object, Object> raiz = new LinkedHashMap<>();

	public FileConfiguration(File arquivo) {
		if (!arquivo.exists()) return;
		try (Reader in = Files.newBufferedReader(arquivo.toPath(), StandardCharsets.UTF_8)) {
			Map<Object, Object> lido = new Yaml().load(in);
			if (lido != null) raiz = lido;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private Map<Object, Object> secao(String[] partes, boolean criar) {
		Map<Object, Object> atual = raiz;
		for (int i = 0; i < partes.length - 1 && atual != null; i++) {
			Object filho = atual.get(chave(atual, partes[i]));
			if (!(filho instanceof Map) && criar) atual.put(partes[i], filho = new LinkedHashMap<>());
			atual = filho instanceof Map ? (Map<Object, Object>) filho : null;
		}
		return atual;
	}

	private static Object chave(Map<Object, Object> secao, String parte) {
		for (Object k : secao.keySet()) {
			if (String.valueOf(k).equals(parte)) return k;
		}
		return parte;
	}

	public Object get(String caminho) {
		String[] partes = caminho.split("\\.");
		Map<Object, Object> secao = secao(partes, false);
		return secao == null ? null : secao.get(chave(secao, partes[partes.length - 1]));
	}

	public void set(String caminho, Object valor) {
		String[] partes = caminho.split("\\.");
		Map<Object, Object> secao = secao(partes, true);
		// Bukkit removes the key when valor is null; this stub stores a null entry that save
		// writes out.
		secao.put(chave(secao, partes[partes.length - 1]), valor);
	}

	public boolean getBoolean(String caminho) {
		return Boolean.TRUE.equals(get(caminho));
	}

	public String getString(String caminho) {
		Object valor = get(caminho);
		return valor == null ? null : String.valueOf(valor);
	}

	public int getInt(String caminho) {
		Object valor = get(caminho);
		// Bukkit also parses a numeric string; here anything but a Number gives 0.
		return valor instanceof Number ? ((Number) valor).intValue() : 0;
	}

	public List<String> getStringList(String caminho) {
		List<String> lista = new ArrayList<>();
		Object valor = get(caminho);
		if (valor instanceof List) {
			// Bukkit skips nulls and non-scalar elements; here each element becomes its
			// String.valueOf.
			for (Object o : (List<?>) valor) lista.add(String.valueOf(o));
		}
		return lista;
	}

	public void save(File arquivo) {
		DumperOptions opcoes = new DumperOptions();
		opcoes.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(arquivo.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(opcoes).dump(raiz, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
