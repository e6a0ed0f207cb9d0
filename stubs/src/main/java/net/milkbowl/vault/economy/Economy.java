// Stand-in for Vault's Economy: a plain class, balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {
	private final Map<String, Double> saldos = new HashMap<>();

	public double getBalance(OfflinePlayer jogador) {
		return saldos.getOrDefault(jogador.getName(), 0.0);
	}

	/**
	 * Never refuses, even below zero. Vault leaves refusing to the economy provider.
	 */
	public EconomyResponse withdrawPlayer(OfflinePlayer jogador, double valor) {
		return depositPlayer(jogador, -valor);
	}

	public EconomyResponse depositPlayer(OfflinePlayer jogador, double valor) {
		saldos.put(jogador.getName(), getBalance(jogador) + valor);
		return new EconomyResponse(valor, getBalance(jogador));
	}
}
