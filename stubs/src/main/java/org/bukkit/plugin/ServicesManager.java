// Stand-in for Bukkit 1.8's org.bukkit.plugin.ServicesManager: a plain class, one provider a service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> provedores = new HashMap<>();

	public <T> void register(Class<T> servico, T provedor, Plugin plugin) {
		provedores.put(servico, provedor);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> servico) {
		return provedores.containsKey(servico) ? new RegisteredServiceProvider<>(servico.cast(provedores.get(servico))) : null;
	}
}
