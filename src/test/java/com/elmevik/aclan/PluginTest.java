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

	@Test
	void recusaSemSimpleClansOuSemVault() throws Exception {
		assertTrue(iniciar(false, true).contains("encontrar o plug-in SimplesClan"));
		assertFalse(servidor.getPlugin().isEnabled());
		assertTrue(iniciar(true, false).contains("encontrar o plug-in Vault"));
		assertFalse(servidor.getPlugin().isEnabled());
		assertFalse(arquivo("config.yml").exists());
	}

	@Test
	void desabilita() throws Exception {
		iniciar(true, true);
		servidor.parar();
		assertTrue(cmd().contains("Desabilitando plugin!"));
		assertFalse(servidor.getPlugin().isEnabled());
	}

	@Test
	void paginasDoMenu() throws Exception {
		iniciar(true, true);
		List<String> membros = new ArrayList<>();
		for (int i = 1; i < 50; i++) membros.add("m" + i);
		clan(membros.toArray(new String[0]));
		membros.add(0, "ana");
		cmd("chat ana /clan menu");
		List<String> vistos = new ArrayList<>();
		List<Integer> grade = new ArrayList<>();
		for (int s = 11; s <= 42; s++) if (s <= 15 || s >= 19 && s <= 25 || s >= 28 && s <= 34 || s >= 38) grade.add(s);
		for (int pagina = 1; pagina <= 3; pagina++) {
			Inventory inv = aberto("ana");
			for (int s = 0; s < inv.getSize(); s++) {
				if (inv.getItem(s) != null && inv.getItem(s).getType() == org.bukkit.Material.SKULL_ITEM) {
					assertTrue(grade.contains(s), "cabeca fora da grade: " + s);
					vistos.add(inv.getItem(s).getItemMeta().getDisplayName().replaceAll("§8» §e|§8 «", ""));
				}
			}
			assertEquals(pagina < 3, inv.getItem(26) != null, "botao de proxima na pagina " + pagina);
			if (pagina < 3) cmd("click ana 26");
		}
		assertEquals(membros, vistos);
		cmd("click ana 18");
		assertEquals("§8Menu - 2", aberto("ana").getTitle());
	}

	@Test
	void menuDeUmaPaginaAte24Membros() throws Exception {
		iniciar(true, true);
		List<String> membros = new ArrayList<>();
		for (int i = 1; i < 24; i++) membros.add("m" + i);
		clan(membros.toArray(new String[0]));
		cmd("chat ana /clan menu");
		assertNull(aberto("ana").getItem(26));
		assertEquals("» m23 «", aberto("ana").getItem(42).getItemMeta().getDisplayName().replaceAll("§.", ""));
	}
}
