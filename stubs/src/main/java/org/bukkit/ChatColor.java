// Stand-in for the Bukkit API: colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
	public static String translateAlternateColorCodes(char code, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(code)) + "([0-9a-fk-orA-FK-OR])").matcher(text)
				.replaceAll(m -> "\u00A7" + m.group(1).toLowerCase());
	}
}
