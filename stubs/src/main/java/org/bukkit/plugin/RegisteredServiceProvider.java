// Stand-in for Bukkit 1.8's org.bukkit.plugin.RegisteredServiceProvider.
package org.bukkit.plugin;

/**
 * Only the provider; no priority.
 */
public class RegisteredServiceProvider<T> {
	private final T provedor;

	public RegisteredServiceProvider(T provedor) {
		this.provedor = provedor;
	}

	public T getProvider() {
		return provedor;
	}
}
