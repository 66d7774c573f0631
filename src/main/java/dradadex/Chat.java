/*
 * Blocks listed commands for players missing from the whitelist: each space-separated word of a
 * command is checked against the Blocked list of CMDBlocked.yml. A match cancels the command and
 * either runs a console command or messages the player, as config.yml chooses.
 */
package dradadex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Chat implements Listener {
	
    public String c(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    private boolean isBlocked(String word) {
        String label = word;
        // A namespaced label is also tried bare, so "/minecraft:op" is checked both as itself and
        // as "/op".
        if (label.startsWith("/") && label.indexOf(':') > 0) {
            label = "/" + label.substring(label.indexOf(':') + 1);
        }
        for (String blocked : filemanager.cmd().getStringList("Blocked")) {
            if (blocked.equalsIgnoreCase(word) || blocked.equalsIgnoreCase(label)) {
                return true;
            }
        }
        return false;
    }
    
    @EventHandler
    public void onPlayerChat(PlayerCommandPreprocessEvent e) {
    	// Arguments are checked too, and the loop goes on after a match, so each matching word
    	// repeats the action.
    	for(String word : e.getMessage().split(" ")) {
    		if (isBlocked(word) && filemanager.cf().getBoolean("CMDBlock.Enable") && (!filemanager.wl().getStringList("whitelist").contains(e.getPlayer().getUniqueId().toString()) && !filemanager.wl().getStringList("whitelist").contains(e.getPlayer().getName()))) {
    			e.setCancelled(true);
    			if (filemanager.cf().getBoolean("CMDBlock.Event")) {
    				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), c(filemanager.cf().getString("Cmd.CMDBlock").replace("%p", e.getPlayer().getName())));
    			} else {
    				 e.getPlayer().sendMessage(c(filemanager.cf().getString("Prefix") + " " + filemanager.cf().getString("Msg.CMDBlock")));
    			}
    		}
    	
    	}
    }
}
