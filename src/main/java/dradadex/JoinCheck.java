/*
 * On each join, strips op from players whose UUID and name are both absent from the whitelist, and
 * runs the Cmd.OP console command for them. Then, when IPCheck is on, it ties whitelisted names to
 * an address stored in whitelist.yml.
 */
package dradadex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinCheck implements Listener {
    Main plugin;
    
    public String c(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
    
   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent event)
   {
	   Player p = event.getPlayer();
	   // A player counts as whitelisted if either the UUID string or the plain name appears in the
	   // list.
	   if(!filemanager.wl().getStringList("whitelist").contains(event.getPlayer().getUniqueId().toString()) && !filemanager.wl().getStringList("whitelist").contains(event.getPlayer().getName())) {
		     if(event.getPlayer().isOp()) {
		     event.getPlayer().setOp(false);
			Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), c(filemanager.cf().getString("Cmd.OP").replace("%p", event.getPlayer().getName())));
		     }
		   }
	     // Binds a whitelisted name to the first IP it joins from and kicks on any other
	     if(filemanager.cf().getBoolean("IPCheck")) {
		     // Only name entries are bound; a player listed just by UUID skips the address check.
		     if(filemanager.wl().getStringList("whitelist").contains(p.getName())) {
			      if(filemanager.wl().getString("IP." + p.getName()) == null) {
				       filemanager.wl().set("IP." + p.getName(), p.getAddress().getAddress().getHostAddress());
				       filemanager.save();
				      }
			      // On the first join the stored value was just set from this address, so the
			      // comparison passes; later joins from another address are kicked with
			      // Msg.InvalidIP.
			      if(!p.getAddress().getAddress().getHostAddress().equals(filemanager.wl().getString("IP." + p.getName()))) {
		        	p.kickPlayer(c(filemanager.cf().getString("Prefix") + " " + filemanager.cf().getString("Msg.InvalidIP")));
			     }
		    }
	    }
   }
}
