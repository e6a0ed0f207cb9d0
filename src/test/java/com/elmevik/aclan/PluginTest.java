/*
 * Starts the plug-in built in target/classes inside a Servidor and drives it with console lines
 * such as join, chat, click, put, close and reload. It then checks the printed output, the
 * inventories left open, the SQL table t_aclan and the files in the data folder. Each test begins
 * with iniciar, which sends all output to saida. cmd returns only the text printed since its
 * previous call. Before each test the updater is pointed at a closed local port, and after each
 * test any output holding "[ERRO]" fails it.
 */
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
	/**
	 * JUnit gives each test a fresh temporary folder, so plugins/T_AClan and its database always
	 * start empty.
	 */
	@TempDir
	File pasta;
	/**
	 * Never cleared: lido marks how many characters of it cmd has already handed back.
	 */
	final ByteArrayOutputStream saida = new ByteArrayOutputStream();
	int lido;
	Servidor servidor;

	@BeforeEach
	void semAtualizacao() {
		// Nothing is expected to listen on port 1, so checkVersion falls back to the running
		// version without leaving the machine. The property is JVM-wide, and avisaDeNovaVersao
		// overrides it with its own server.
		System.setProperty("taclan.updater", "http://127.0.0.1:1/");
	}

	@AfterEach
	void semErros() {
		// Runs after each test, so any "[ERRO]" line printed during it fails that test and shows
		// the whole output.
		assertFalse(saida.toString(StandardCharsets.UTF_8).contains("[ERRO]"), saida.toString(StandardCharsets.UTF_8));
	}

	String iniciar(boolean simpleClans, boolean vault) throws Exception {
		// With simpleClans or vault false the plug-in is expected to refuse to enable, as
		// recusaSemSimpleClansOuSemVault checks. The auto-flushing UTF-8 stream lets saida be
		// decoded at once, and cmd() with no lines returns the startup log.
		servidor = new Servidor(pasta, new File("target/classes"), simpleClans, vault, new PrintStream(saida, true, "UTF-8"));
		return cmd();
	}

	/** Runs console lines and returns what they printed. */
	String cmd(String... linhas) throws Exception {
		for (String linha : linhas) servidor.comando(linha);
		String tudo = saida.toString(StandardCharsets.UTF_8);
		// Example: if 120 characters were returned before and the lines printed 40 more, novo is
		// characters 120 to 160 and lido becomes 160.
		String novo = tudo.substring(lido);
		lido = tudo.length();
		return novo;
	}

	Inventory aberto(String jogador) {
		// The cast needs the player to have joined. getAberto gives null when no inventory is
		// open, as menuSemClanOuSemPermissao expects.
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
		// A new connection each call, with the same credentials for the SQLite and MariaDB URLs.
		try (Connection c = DriverManager.getConnection(url, "taclan", "taclan")) {
			// Statements other than SELECT return an empty list. Queries must give a text column
			// and then an integer one, each row read as "text number", e.g. "Os Bravos 9".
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
		// Copies the built default only when no file is there yet, so calls chain.
		// mysqlInalcancavelUsaSQLite edits Enable and then Porta in the same file.
		if (!Files.exists(cfg)) {
			Files.createDirectories(cfg.getParent());
			Files.copy(Path.of("target/classes/config.yml"), cfg);
		}
		String texto = Files.readString(cfg);
		// Fails the test when the text is absent, so a changed default config.yml cannot make the
		// replacement silently do nothing.
		assertTrue(texto.contains(de));
		Files.writeString(cfg, texto.replace(de, para));
	}

	/** The operator ana leads "Os Bravos" [abc]; the others join it. */
	void clan(String... membros) throws Exception {
		// ana joins as operator and needs no taclan.menu grant. Every other member gets
		// taclan.menu before joining.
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
		// A fresh database has the table but no rows.
		assertEquals(List.of(), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
	}

	@Test
	void recusaSemSimpleClansOuSemVault() throws Exception {
		assertTrue(iniciar(false, true).contains("encontrar o plug-in SimplesClan"));
		assertFalse(servidor.getPlugin().isEnabled());
		assertTrue(iniciar(true, false).contains("encontrar o plug-in Vault"));
		assertFalse(servidor.getPlugin().isEnabled());
		// A refused start writes no config.yml.
		assertFalse(arquivo("config.yml").exists());
	}

	@Test
	void desabilita() throws Exception {
		iniciar(true, true);
		servidor.parar();
		// parar disables the plug-in, which logs its shutdown line.
		assertTrue(cmd().contains("Desabilitando plugin!"));
		assertFalse(servidor.getPlugin().isEnabled());
	}

	@Test
	void paginasDoMenu() throws Exception {
		iniciar(true, true);
		List<String> membros = new ArrayList<>();
		// m1 to m49 plus ana make 50 members. At 24 heads a page that is 24, 24 and 2 over three
		// pages.
		for (int i = 1; i < 50; i++) membros.add("m" + i);
		clan(membros.toArray(new String[0]));
		membros.add(0, "ana");
		cmd("chat ana /clan menu");
		List<String> vistos = new ArrayList<>();
		List<Integer> grade = new ArrayList<>();
		// Slots 11–15, 19–25, 28–34 and 38–42 give 5+7+7+5 = 24 head positions per page.
		for (int s = 11; s <= 42; s++) if (s <= 15 || s >= 19 && s <= 25 || s >= 28 && s <= 34 || s >= 38) grade.add(s);
		for (int pagina = 1; pagina <= 3; pagina++) {
			Inventory inv = aberto("ana");
			for (int s = 0; s < inv.getSize(); s++) {
				if (inv.getItem(s) != null && inv.getItem(s).getType() == org.bukkit.Material.SKULL_ITEM) {
					assertTrue(grade.contains(s), "cabeca fora da grade: " + s);
					vistos.add(inv.getItem(s).getItemMeta().getDisplayName().replaceAll("§8» §e|§8 «", ""));
				}
			}
			// Slot 26 holds the next-page button on pages 1 and 2 only.
			assertEquals(pagina < 3, inv.getItem(26) != null, "botao de proxima na pagina " + pagina);
			if (pagina < 3) cmd("click ana 26");
		}
		// Heads come in member order, with ana first, and no name is repeated or skipped across
		// pages.
		assertEquals(membros, vistos);
		// From page 3, slot 18 goes back one page.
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
		// Stripping every § code leaves "» m23 «". m23 is the 24th member, in the last grid slot,
		// 42.
		assertEquals("» m23 «", aberto("ana").getItem(42).getItemMeta().getDisplayName().replaceAll("§.", ""));
	}

	@Test
	void guardaNoMariaDB() throws Exception {
		String mariadb = "jdbc:mysql://localhost:3306/taclan";
		// Needs a MariaDB server on localhost:3306 with database and user taclan. Dropping the
		// table first makes the plug-in create it again.
		tabela(mariadb, "DROP TABLE IF EXISTS t_aclan");
		// Turning on the MySQL switch of the default config moves storage away from SQLite.
		config("Enable: false", "Enable: true");
		assertTrue(iniciar(true, true).contains("Conexão com MySQL estabelecida!"));
		clan();
		// A new clan is stored with size 9, a one-row chest, and no SQLite file is made.
		assertEquals(List.of("Os Bravos 9"), tabela(mariadb, "SELECT clan, size FROM t_aclan"));
		assertFalse(arquivo("database.db").exists());
	}

	@Test
	void mysqlInalcancavelUsaSQLite() throws Exception {
		config("Enable: false", "Enable: true");
		// Port 1 cannot be reached, so the plug-in should log the switch and keep the clan in
		// database.db.
		config("Porta: 3306", "Porta: 1");
		assertTrue(iniciar(true, true).contains("alterando modo para SQLite"));
		clan();
		assertEquals(List.of("Os Bravos 9"), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
	}

	@Test
	void menuDoClan() throws Exception {
		iniciar(true, true);
		clan("bia");
		// ana kills zed, who has no clan, which counts as a civilian kill. bia then kills ana
		// twice, as neutral kills. So ana has C 1, N 0, R 0 and 2 deaths, giving KDR 1/2 = 0.5,
		// and bia has KDR 2/max(0,1) = 2.0.
		String log = cmd("join zed", "kill ana zed", "kill bia ana", "kill bia ana", "chat ana /clan menu");
		// The plug-in must cancel /clan menu before SimpleClans handles it, or SimpleClans would
		// print its usage line.
		assertFalse(log.contains("Uso: /clan"), "o comando devia ser cancelado");
		Inventory menu = aberto("ana");
		assertEquals("§8Menu do clã [ABC]", menu.getTitle());
		assertEquals(List.of("", " §eStatus:", "  §7Kills: §8C: §f1 §0| §8N: §f0§0 | §8R: §f0", "  §7Mortes: §f2", "  §7KDR: §c0.5", "  Lider", ""), menu.getItem(4).getItemMeta().getLore());
		// ana fills slot 11, the first grid slot, so bia is in slot 12.
		assertEquals("§8» §ebia§8 «", menu.getItem(12).getItemMeta().getDisplayName());
		assertTrue(menu.getItem(12).getItemMeta().getLore().contains("  §7KDR: §a2.0"));
	}

	@Test
	void menuSemClanOuSemPermissao() throws Exception {
		iniciar(true, true);
		// zed has the permission but no clan, so the clan message is sent instead.
		assertTrue(cmd("join zed", "perm zed taclan.menu", "chat zed /clan menu").contains("[zed] mensagem: Voce nao esta em um clan."));
		clan("bia");
		assertTrue(cmd("chat bia /clan menu", "show bia").contains("[bia] abriu"));
		// cid is in the clan but lacks taclan.menu, so no inventory opens.
		assertTrue(cmd("join cid", "chat cid /clan join abc", "chat cid /clan menu").contains("[cid] mensagem: Voce nao tem permissao para isso."));
		assertNull(aberto("cid"));
	}

	@Test
	void importaOsClansUmaVez() throws Exception {
		iniciar(true, true);
		clan();
		// Emptying the table shows the import done by the first /clan menu. Register Clans is then
		// saved as false, so after the second delete the table stays empty.
		tabela(sqlite(), "DELETE FROM t_aclan");
		cmd("chat ana /clan menu");
		assertEquals(List.of("Os Bravos 9"), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
		assertTrue(Files.readString(arquivo("config.yml").toPath()).contains("Register Clans: false"));
		tabela(sqlite(), "DELETE FROM t_aclan");
		cmd("chat ana /clan menu");
		assertEquals(List.of(), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
	}

	@Test
	void baseDoClan() throws Exception {
		iniciar(true, true);
		clan();
		// Slot 6 teleports to the clan home and reports when none is set.
		assertTrue(cmd("chat ana /clan menu", "click ana 6").contains("[ana] mensagem: O seu clan nao tem uma base."));
		cmd("move ana 10 70 5", "chat ana /clan sethome", "move ana 0 64 0");
		// The teleport goes to the spot saved by sethome, not to where ana stands now.
		assertTrue(cmd("chat ana /clan menu", "click ana 6").contains("[ana] teleporte: world 10.0 70.0 5.0"));
	}

	@Test
	void bauDoClan() throws Exception {
		iniciar(true, true);
		clan("bia");
		// Slot 2 opens the clan chest, which starts with one row of 9 slots.
		cmd("chat ana /clan menu", "click ana 2");
		assertEquals("§8Baú do clã [ABC]", aberto("ana").getTitle());
		assertEquals(9, aberto("ana").getSize());
		cmd("put ana 0 DIAMOND 3", "close ana", "chat ana /clan menu", "click ana 2");
		// Items put in before close come back on the next opening, so closing saves them.
		assertEquals("DIAMOND:0 x3", aberto("ana").getItem(0).toString());
		// bia lacks taclan.bau, so she cannot open the chest until the grant that follows.
		assertTrue(cmd("chat bia /clan menu", "click bia 2").contains("[bia] mensagem: Voce nao tem permissao para isso."));
		// Two members share the open chest: what one takes out, the other's close does not put back.
		cmd("perm bia taclan.bau", "chat bia /clan menu", "click bia 2", "put ana 0 AIR", "close ana", "close bia");
		cmd("chat ana /clan menu", "click ana 2");
		assertEquals("AIR:0 x1", aberto("ana").getItem(0).toString());
	}

	/** Another plug-in's listener cancels the plug-in's events, which it knows by name. */
	@Test
	void eventosDoBauCancelados() throws Exception {
		iniciar(true, true);
		clan();
		List<String> cancelar = new ArrayList<>();
		Bukkit.getPluginManager().registerEvents(new org.bukkit.event.Listener() {
			@org.bukkit.event.EventHandler
			void evento(org.bukkit.event.Event e) {
				// Cancels any event whose name is in cancelar. The cast assumes only cancellable
				// events are listed.
				if (cancelar.contains(e.getEventName())) ((org.bukkit.event.Cancellable) e).setCancelled(true);
			}
		}, Bukkit.getPluginManager().getPlugin("Vault"));
		cancelar.add("PlayerOpenedClanChestEvent");
		cmd("chat ana /clan menu", "click ana 2");
		// A cancelled opening leaves ana with no inventory open.
		assertNull(aberto("ana"));
		cancelar.set(0, "ClanChestSavedEvent");
		cmd("chat ana /clan menu", "click ana 2", "put ana 0 DIAMOND 3", "close ana", "chat ana /clan menu", "click ana 2");
		// A cancelled save keeps the stored contents, so the diamonds put in are gone on
		// reopening.
		assertNull(aberto("ana").getItem(0));
	}

	@Test
	void expandeOBau() throws Exception {
		iniciar(true, true);
		clan();
		// A right click on slot 2 opens the expansion menu, with ana holding 2000.
		cmd("money ana 2000", "chat ana /clan menu", "click ana 2 right");
		assertTrue(aberto("ana").getTitle().endsWith("- Expandir"));
		assertTrue(cmd("click ana 12").contains("[ana] mensagem: Voce nao tem dinheiro suficiente."));
		// Slot 12 costs more than 2000, while slot 11 costs 1000: 2000 − 1000 leaves the balance
		// checked below, and the size goes from 9 to 18.
		assertTrue(cmd("click ana 11").contains("[ana] mensagem: O bau do seu clan agora tem 2 linhas!"));
		assertEquals("§8Menu do clã [ABC]", aberto("ana").getTitle());
		assertEquals(List.of("Os Bravos 18"), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
		Player ana = (Player) Bukkit.getOfflinePlayer("ana");
		assertEquals(1000, Bukkit.getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class).getProvider().getBalance(ana));
		// Once the chest has 2 rows, slot 11 is refused.
		assertTrue(cmd("click ana 2 right", "click ana 11").contains("[ana] mensagem: O bau do seu clan ja tem 2 linhas."));
		cmd("click ana 22", "click ana 2");
		// The chest now opens with two rows, 18 slots.
		assertEquals(18, aberto("ana").getSize());
	}

	/** The player's SimpleClans record, null when not in a clan. */
	net.sacredlabyrinth.phaed.simpleclans.ClanPlayer membro(String nome) {
		// getClanPlayer gives null for a player with no clan, so a kicked member reads as null.
		return ((net.sacredlabyrinth.phaed.simpleclans.SimpleClans) Bukkit.getPluginManager().getPlugin("SimpleClans")).getClanManager().getClanPlayer(nome);
	}

	@Test
	void promoveEExpulsaPeloPerfil() throws Exception {
		iniciar(true, true);
		clan("bia", "cid");
		// Slot 12 is bia's head, and a leader clicking it opens the player options.
		cmd("chat ana /clan menu", "click ana 12");
		assertEquals("§7Opções do Jogador", aberto("ana").getTitle());
		// In the options, slot 20 promotes, slot 24 kicks and slot 31 returns to the clan menu.
		assertTrue(cmd("click ana 20").contains("[ana] mensagem: Voce promoveu bia a lider."));
		assertTrue(membro("bia").isLeader());
		// Slot 13 is cid, the third member.
		assertTrue(cmd("chat ana /clan menu", "click ana 13", "click ana 24").contains("[ana] mensagem: Voce expulsou cid do clan."));
		assertNull(membro("cid"));
		cmd("chat ana /clan menu", "click ana 12", "click ana 31");
		assertEquals("§8Menu do clã [ABC]", aberto("ana").getTitle());
	}

	@Test
	void perfilRecusado() throws Exception {
		iniciar(true, true);
		clan("bia", "cid", "dan");
		// bia is not a leader, so opening a profile is refused.
		assertTrue(cmd("chat bia /clan menu", "click bia 11").contains("[bia] mensagem: Apenas l"));
		// Slot 11 is ana herself, already a leader, so both promote and kick are refused.
		assertTrue(cmd("chat ana /clan menu", "click ana 11", "click ana 20").contains("Este jogador ja e lider."));
		assertTrue(cmd("click ana 24").contains("Lideres nao podem ser expulsos."));
		// cid's profile is opened, then cid is kicked by command. Promoting from the profile still
		// open must then be refused, and dan stays a plain member.
		cmd("chat ana /clan menu", "click ana 13", "chat ana /clan kick cid");
		assertTrue(cmd("click ana 20").contains("Este jogador nao e do seu clan."));
		assertFalse(membro("dan").isLeader());
	}

	@Test
	void cicloDoClan() throws Exception {
		iniciar(true, true);
		clan();
		assertEquals(List.of("Os Bravos 9"), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
		cmd("chat ana /clan menu", "click ana 2", "put ana 4 GOLD_INGOT 5", "close ana", "move ana 3 65 7");
		// Disbanding drops the stored chest contents at the leader's position and deletes the
		// clan's row.
		assertTrue(cmd("chat ana /clan disband").contains("[world] item dropado em world 3.0 65.0 7.0: GOLD_INGOT:0 x5"));
		assertEquals(List.of(), tabela(sqlite(), "SELECT clan, size FROM t_aclan"));
	}

	@Test
	void tituloAoEntrarNoClan() throws Exception {
		iniciar(true, true);
		clan("bia");
		cmd("join zed");
		// With the default Enviar: all, the title reaches every online player, zed included.
		String todos = cmd("join n1", "chat n1 /clan join abc");
		for (String p : List.of("ana", "bia", "n1", "zed")) assertTrue(todos.contains("[" + p + "] titulo: n1 | entrou no clan ABC"), todos);
		config("Enviar: all", "Enviar: clan");
		// reload makes the plug-in read the edited file. With clan, only members get the title.
		String clan = cmd("reload", "join n2", "chat n2 /clan join abc");
		assertTrue(clan.contains("[bia] titulo: n2") && clan.contains("[ana] titulo: n2") && !clan.contains("[zed] titulo"), clan);
		config("Enviar: clan", "Enviar: lideres");
		String lideres = cmd("reload", "join n3", "chat n3 /clan join abc");
		// With lideres, only ana, the one leader, gets it.
		assertTrue(lideres.contains("[ana] titulo: n3") && !lideres.contains("[bia] titulo"), lideres);
	}

	@Test
	void avisaDeNovaVersao() throws Exception {
		String[] versao = { "1.1" };
		// Port 0 picks a free port. Every request is answered with versao[0], and the array lets
		// the handler see the later change to 2.0.
		com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", t -> {
			byte[] corpo = versao[0].getBytes();
			t.sendResponseHeaders(200, corpo.length);
			t.getResponseBody().write(corpo);
			t.close();
		});
		http.start();
		try {
			System.setProperty("taclan.updater", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
			assertTrue(iniciar(true, true).contains("versao mais atualizada"));
			// 1.1 counts as up to date, so a joining operator gets no notice.
			assertFalse(cmd("join op1 op").contains("nova versão"));
			versao[0] = "2.0";
			// reload repeats the check, which now reads 2.0.
			String log = cmd("reload");
			assertTrue(log.contains("ha uma nova versao") && log.contains("Versao Nova: 2.0"), log);
			// Once a newer version is known, operators get the notice on join and other players do
			// not.
			assertTrue(cmd("join op2 op").contains("[op2] mensagem: [T_AClan] » ATENCAO!! há uma nova versão do plug-in. 2.0"));
			assertFalse(cmd("join zed").contains("nova versão"));
		} finally {
			http.stop(0);
		}
	}

	@Test
	void apiParaOutrosPlugins() throws Exception {
		iniciar(true, true);
		clan("bia");
		cmd("join zed");
		// Loaded through the plug-in's class loader and called by reflection, as another plug-in
		// would reach ClanUtil's static methods.
		Class<?> util = servidor.getPlugin().getClass().getClassLoader().loadClass("com.elmevik.aclan.api.ClanUtil");
		Player bia = (Player) Bukkit.getOfflinePlayer("bia");
		// The clan was created with tag abc, so getClanTag gives it upper-cased.
		assertEquals("ABC", util.getMethod("getClanTag", Player.class).invoke(null, bia));
		assertEquals("Os Bravos", util.getMethod("getClanName", Player.class).invoke(null, bia));
		// A player with no clan gets an empty tag, not null.
		assertEquals("", util.getMethod("getClanTag", Player.class).invoke(null, Bukkit.getOfflinePlayer("zed")));
		Object clan = util.getMethod("getClan", String.class).invoke(null, "abc");
		// Only ana, the creator, is a leader, because bia joined as a plain member.
		assertEquals(List.of(Bukkit.getOfflinePlayer("ana")), util.getMethod("getLideres", clan.getClass()).invoke(null, clan));
	}
}
