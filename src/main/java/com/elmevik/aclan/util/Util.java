/*
 * Static text helpers that trim a float's text, capitalize a word and build messages from the
 * shared config, turning & into § colour codes.
 */
package com.elmevik.aclan.util;

import com.elmevik.aclan.api.ClanUtil;
import com.elmevik.aclan.api.Config;

import java.util.ArrayList;
import java.util.List;

import net.sacredlabyrinth.phaed.simpleclans.Clan;

import org.bukkit.entity.Player;

public class Util {

	public static String convertDouble(float number) {
		String string = String.valueOf(number);
        // Keeps only the first three characters, so 1.25f gives "1.2" and 12.75f gives "12.".
        if (string.length() > 3){
            return string.substring(0, 3);
        }
        return string;
	}

	
	public static String maiusculo(String mensagem) {
		// An empty message makes substring(0, 1) throw StringIndexOutOfBoundsException.
		String letra = mensagem.substring(0, 1).toUpperCase();
		return letra + mensagem.substring(1);
	}
	
	@SuppressWarnings("deprecation")
	public static List<String> titleMsg(Clan clan, Player p) {
		List<String> msg = new ArrayList<>();
		for(String s : Config.cnf.getStringList("Configuration.Title.Entrou no Clan.Mensagem")){
			msg.add(s.replaceAll("&", "§")
					.replaceAll("%player%", p.getName()).replaceAll("%clan%", ClanUtil.getClanTag(clan)));
		}
		return msg;
	}
	
	
	public static String getMensagem(String path) {
		return Config.cnf.getString("Mensagens."+ path).replaceAll("&", "§");
	}
	
	
}
