// Stand-in Bukkit API: registers @EventHandler methods and calls them for events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.put(method, listener);
		}
	}

	// Every handler of the event's type runs; one that throws is logged and the others still run
	public void callEvent(PlayerEvent event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch (ReflectiveOperationException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getName(), e.getCause());
			}
		}
	}
}
