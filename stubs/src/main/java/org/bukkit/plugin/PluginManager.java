// Stand-in for Bukkit 1.8's org.bukkit.plugin.PluginManager: a plain class that loads, enables and disables the
// plug-ins and hands each event to the @EventHandler methods whose parameter takes it, in priority order.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class PluginManager {
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method metodo;
		final EventHandler anotacao;

		Handler(Plugin plugin, Listener listener, Method metodo) {
			this.plugin = plugin;
			this.listener = listener;
			this.metodo = metodo;
			this.anotacao = metodo.getAnnotation(EventHandler.class);
		}
	}

	public Plugin getPlugin(String nome) {
		for (Plugin p : plugins) {
			if (p.getName().equals(nome)) return p;
		}
		return null;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	/** Loads the plug-in of a jar (or classes folder) through a class loader of its own. */
	public Plugin loadPlugin(File arquivo) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(arquivo);
		Plugin plugin = (Plugin) loader.loadClass(loader.getDescription().getMain()).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		if (!plugins.contains(plugin)) plugins.add(plugin);
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable e) {
			Bukkit.log("[ERRO] Error occurred while enabling " + plugin.getName() + ": " + e);
			e.printStackTrace();
		}
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		handlers.removeIf(h -> h.plugin == plugin);
	}

	/** Disables the plug-in and forgets it, as a reload or a stop does. */
	public void removePlugin(Plugin plugin) {
		disablePlugin(plugin);
		plugins.remove(plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Handler(plugin, listener, m));
			}
		}
		handlers.sort(Comparator.comparing(h -> h.anotacao.priority()));
	}

	public void callEvent(Event evento) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.metodo.getParameterTypes()[0].isInstance(evento)) continue;
			try {
				h.metodo.invoke(h.listener, evento);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable causa = e.getCause() == null ? e : e.getCause();
				Bukkit.log("[ERRO] Could not pass event " + evento.getEventName() + " to " + h.plugin.getName() + ": " + causa);
				causa.printStackTrace();
			}
		}
	}
}
