// Stand-in of the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final Map<Listener, List<Method>> handlers = new LinkedHashMap<Listener, List<Method>>();

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins) {
			// Bukkit disables plugins in reverse load order; this goes forward.
			plugin.onDisable();
		}
		plugins.clear();
		handlers.clear();
	}

	// Every @EventHandler method counts, private ones too.
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin is ignored; Bukkit binds the listener to it and refuses a disabled plugin.
		List<Method> methods = new ArrayList<Method>();
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				methods.add(method);
			}
		}
		handlers.put(listener, methods);
	}

	// Handlers run by priority, MONITOR last; an ignoreCancelled one skips a cancelled event.
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Map.Entry<Listener, List<Method>> handler : handlers.entrySet()) {
				for (Method method : handler.getValue()) {
					EventHandler annotation = method.getAnnotation(EventHandler.class);
					if (annotation.priority() == priority && !(annotation.ignoreCancelled() && event.isCancelled())
							&& method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(handler.getKey(), event);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
