// Stand-in for a Bukkit server, also its plug-in manager and scheduler.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final List<JavaPlugin> plugins = new ArrayList<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final Set<String> ops = new HashSet<>();
	public boolean running = true;
	final List<Player> online = new CopyOnWriteArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private final File folder;
	private final CommandSender console = new CommandSender("CONSOLE") {
		public boolean isOp() { return true; }
	};

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; server.running && (line = in.readLine()) != null;) {
			server.console(line);
		}
		server.shutdown();
	}

	// Loads and enables the plug-in in a jar or classes folder, as its plugin.yml says.
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		((Map<String, Map<String, Object>>) description.get("commands"))
				.forEach((name, command) -> commands.put(name, new Command(String.valueOf(command.get("usage")))));
		plugins.add(plugin);
		plugin.onEnable();
	}

	// join <name> <ip>, as <name> <text>, or a console command; then one tick.
	public void console(String line) throws Exception {
		String[] words = line.split(" ", 3);
		if (words[0].equals("join")) {
			Player player = new Player(words[1], new InetSocketAddress(InetAddress.getByName(words[2]), 25565));
			online.add(player);
			System.out.println(words[1] + " joined from " + words[2]);
			callEvent(new PlayerJoinEvent(player));
		} else if (words[0].equals("as") && !words[2].startsWith("/")) {
			System.out.println("<" + words[1] + "> " + words[2]);
		} else if (words[0].equals("as")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player(words[1]), words[2]);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(event.getPlayer(), words[2].substring(1));
			}
		} else {
			dispatchCommand(console, line);
		}
		for (Runnable task : tasks) {
			task.run();
		}
	}

	private Player player(String name) { return online.stream().filter(p -> p.getName().equals(name)).findFirst().get(); }

	private void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Unlike Bukkit, no priority exists, so handlers run in registration order, and
				// private handler methods are never found.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
			}
		}
	}

	public Server getPluginManager() { return this; }

	public Server getScheduler() { return this; }

	/**
	 * The plugin argument is ignored, so null works here; Bukkit rejects a plugin that is not
	 * enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	// The task runs on every tick.
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { tasks.add(task); }

	public CommandSender getConsoleSender() { return console; }

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		Command command = commands.get(words[0].toLowerCase());
		if (command != null) {
			if (!command.executor.onCommand(sender, command, words[0], args)) {
				sender.sendMessage(command.usage.replace("<command>", words[0]));
			}
		} else if (!sender.isOp()) {
			sender.sendMessage("Unknown command.");
		} else if (words[0].equals("op")) {
			ops.add(args[0]);
			System.out.println(sender.getName() + " made " + args[0] + " op");
		} else if (words[0].equals("kick")) {
			player(args[0]).kickPlayer(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
		} else if (words[0].equals("stop")) {
			shutdown();
		} else {
			// Any other console command is only echoed, not run as on a real server.
			System.out.println(sender.getName() + " ran: " + line);
		}
	}

	// Disables each plug-in once and stops.
	public void shutdown() {
		running = false;
		while (!plugins.isEmpty()) {
			plugins.remove(0).onDisable();
		}
	}
}
