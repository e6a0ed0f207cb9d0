package com.elmevik.aclan;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import servidor.Servidor;

/**
 * Runs the plug-in from target/classes in the stand-in server of stubs/, as the console lines do.
 */
class PluginTest {
	@TempDir
	File pasta;
	final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	int lido;
	Servidor servidor;

	@BeforeEach
	void semAtualizacao() {
		System.setProperty("taclan.updater", "http://127.0.0.1:1/");
	}

	@AfterEach
	void semErros() {
		assertFalse(saida.toString(StandardCharsets.UTF_8).contains("[ERRO]"), saida.toString(StandardCharsets.UTF_8));
	}

	String iniciar(boolean simpleClans, boolean vault) throws Exception {
		servidor = new Servidor(pasta, new File("target/classes"), simpleClans, vault, new PrintStream(saida, true, "UTF-8"));
		return cmd();
	}

	/** Runs console lines and returns what they printed. */
	String cmd(String... linhas) throws Exception {
		for (String linha : linhas) servidor.comando(linha);
		String tudo = saida.toString(StandardCharsets.UTF_8);
		String novo = tudo.substring(lido);
		lido = tudo.length();
		return novo;
	}

	Inventory aberto(String jogador) {
		return ((Player) Bukkit.getOfflinePlayer(jogador)).getAberto();
	}

	File arquivo(String nome) {
		return new File(pasta, "plugins/T_AClan/" + nome);
	}

	String sqlite() {
		return "jdbc:sqlite:" + arquivo("database.db");
	}

	List<String> tabela(String url, String sql) throws Exception {
		List<String> linhas = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url, "taclan", "taclan")) {
			if (!sql.startsWith("SELECT")) {
				c.createStatement().execute(sql);
				return linhas;
			}
			ResultSet rs = c.createStatement().executeQuery(sql);
			while (rs.next()) linhas.add(rs.getString(1) + " " + rs.getInt(2));
		}
		return linhas;
	}

	/** Writes the default config.yml into the data folder with one text replaced. */
	void config(String de, String para) throws Exception {
		Path cfg = arquivo("config.yml").toPath();
		if (!Files.exists(cfg)) {
			Files.createDirectories(cfg.getParent());
			Files.copy(Path.of("target/classes/config.yml"), cfg);
		}
		String texto = Files.readString(cfg);
		assertTrue(texto.contains(de));
		Files.writeString(cfg, texto.replace(de, para));
	}

	/** The operator ana leads "Os Bravos" [abc]; the others join it. */
	void clan(String... membros) throws Exception {
		cmd("join ana op", "chat ana /clan create abc Os Bravos");
		for (String m : membros) cmd("join " + m, "perm " + m + " taclan.menu", "chat " + m + " /clan join abc");
	}

	@Test
	void habilitaComSQLite() throws Exception {
		String log = iniciar(true, true);
		assertTrue(servidor.getPlugin().isEnabled());
		assertTrue(log.contains("Tabelas criadas/carregadas com sucesso!"), log);
		assertTrue(log.contains("versao mais atualizada"), log);
		assertTrue(arquivo("config.yml").exists());
		assertEquals(List.of(), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
	}
}
