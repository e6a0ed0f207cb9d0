package com.elmevik.aclan.updater;

import com.elmevik.aclan.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class Updater {
	
	public static final String URL = "https://api.spigotmc.org/legacy/update.php?resource=50791";
	
	/**
	 * The newest version published, or the running one when it cannot be read. The system
	 * property "taclan.updater" replaces the address, so that tests can point it at this machine.
	 */
	public static String checkVersion() {
		String atual = Main.getPlugin().getDescription().getVersion();
		try {
			URLConnection con = new URL(System.getProperty("taclan.updater", URL)).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			try(BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
				String versao = in.readLine();
				return versao == null || versao.trim().isEmpty() ? atual : versao.trim();
			}
		} catch (IOException e) {
			return atual;
		}
	}
}
