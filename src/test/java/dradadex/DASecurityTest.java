/*
 * Runs the DASecurity plug-in inside the stub server and checks what it prints. Before each test,
 * start() redirects standard output to a buffer, writes an edited CMDBlocked.yml into a fresh
 * plug-in folder and loads the compiled plug-in. Tests feed console lines through run(), which
 * returns only the output of those lines, and change settings through filemanager between runs.
 */
package dradadex;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class DASecurityTest {
	static final String PREFIX = "§8[§cDAS§8] ";
	static final String OP_CMD = "CONSOLE ran: say Alex lost op: not whitelisted";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	File data;

	@Before
	public void start() throws Exception {
		// Everything the stubs print, including messages to senders and kicks, lands in out from
		// here on.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		data = new File(tmp.getRoot(), "plugins/DASecurity");
		data.mkdirs();
		// Written before the plug-in loads, so enabling must keep this edited file rather than
		// overwrite it.
		Files.writeString(new File(data, "CMDBlocked.yml").toPath(), "Blocked: [/pl, /das]");
		server = new Server(tmp.getRoot());
		// The classes folder must hold the built plugin.yml, which Server.load reads to find the
		// main class.
		server.load(new File("target/classes"));
	}

	String run(String... lines) throws Exception {
		// Resetting first keeps earlier output out of the returned text.
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	void whitelist(String... entries) {
		// With no entries this empties the list.
		filemanager.wl().set("whitelist", Arrays.asList(entries));
	}

	@Test
	public void enableWritesFilesAndKeepsEditedOnes() throws Exception {
		assertTrue(new File(data, "config.yml").exists() && new File(data, "whitelist.yml").exists());
		assertEquals("Blocked: [/pl, /das]", Files.readString(new File(data, "CMDBlocked.yml").toPath()));
	}

	@Test
	public void blocksCommandsOfPlayersNotWhitelisted() throws Exception {
		run("join Bob 127.0.0.1");
		assertEquals("[Bob] " + PREFIX + "§cThis command is blocked.\n", run("as Bob /pl"));
		// A namespaced label and a blocked command later in the line are both caught.
		assertTrue(run("as Bob /bukkit:pl").contains("blocked"));
		assertTrue(run("as Bob /help /pl").contains("blocked"));
		assertFalse(run("as Bob /help").contains("blocked"));
		whitelist("Bob");
		assertFalse(run("as Bob /pl").contains("blocked"));
		// The stub's UUID depends only on the name, so this entry matches the joined Bob.
		whitelist(new Player("Bob", null).getUniqueId().toString());
		assertFalse(run("as Bob /pl").contains("blocked"));
		whitelist();
		filemanager.cf().set("CMDBlock.Event", true);
		assertTrue(run("as Bob /pl").contains("Bob was kicked: §cBlocked command"));
		filemanager.cf().set("CMDBlock.Enable", false);
		// The kick took Bob offline, so he rejoins; with blocking off, the stub finds no /pl
		// command and Bob is not op.
		assertTrue(run("join Bob 127.0.0.1", "as Bob /pl").contains("[Bob] Unknown command."));
	}

	@Test
	public void removesOpAtJoin() throws Exception {
		boolean[] op = {true};
		// The stub calls handlers in registration order, so this one runs after the plug-in's and
		// sees its result.
		server.registerEvents(new Listener() {
			@EventHandler
			public void after(PlayerJoinEvent e) {
				op[0] = e.getPlayer().isOp();
			}
		}, null);
		assertTrue(run("op Alex", "join Alex 127.0.0.1").contains(OP_CMD));
		assertFalse(op[0]);
	}

	@Test
	public void bindsWhitelistedNameToFirstIp() throws Exception {
		whitelist("Alex", new Player("Carl", null).getUniqueId().toString());
		run("join Alex 127.0.0.1", "join Carl 127.0.0.1");
		assertTrue(Files.readString(new File(data, "whitelist.yml").toPath()).contains("Alex: 127.0.0.1"));
		// Carl is whitelisted by UUID, and that entry binds no IP.
		assertNull(filemanager.wl().getString("IP.Carl"));
		assertTrue(run("join Alex 127.0.0.2").contains("Alex was kicked: " + PREFIX + "§cYou joined from another IP."));
	}

	@Test
	public void removesOpOnNextTick() throws Exception {
		run("join Alex 127.0.0.1");
		// The plug-in's scheduled task runs at the end of the same console line.
		assertTrue(run("op Alex").contains(OP_CMD));
		assertFalse(Bukkit.getOnlinePlayers().iterator().next().isOp());
	}

	@Test
	public void dasCommand() throws Exception {
		String help = run("das");
		assertTrue(help.contains("/das reload") && !help.contains("[reload]"));
		run("join Bob 127.0.0.1");
		// An empty block list lets /das through to the permission check.
		filemanager.cmd().set("Blocked", Arrays.asList());
		assertTrue(run("as Bob /das").contains("[Bob] " + PREFIX + "§cYou do not have permission."));
		File config = new File(data, "config.yml");
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Reloaded", "Read again"));
		assertTrue(run("das reload").contains("[CONSOLE] " + PREFIX + "§aRead again."));
	}

	@Test
	public void disableStopsServerOnlyWithSOPD() throws Exception {
		server.plugins.get(0).onDisable();
		assertTrue(server.running);
		filemanager.cf().set("SOPD", true);
		server.plugins.get(0).onDisable();
		assertTrue(out.toString("UTF-8").contains("[CONSOLE] " + PREFIX + "§cDisabled: the server stops."));
		// running turns false only in Server.shutdown, so the plug-in stopped the server.
		assertFalse(server.running);
	}

	@Test
	public void whitelistMatchesName() {
		whitelist("Alex");
		Main main = (Main) server.plugins.get(0);
		assertTrue(main.Whitelist(new Player("Alex", null)) && !main.Whitelist(new Player("Bob", null)));
	}
}
