/*
 * Plugin entry point: on enable it loads the YAML files, registers the join and command listeners
 * and the /das executor, and starts a repeating task that deops online players who are not on the
 * whitelist.
 */
package dradadex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	  JoinCheck jc;
	  
	    public String c(String msg) {
	        return ChatColor.translateAlternateColorCodes('&', msg);
	    }

	    public void onEnable() {
	    	 // Files are loaded first because the listeners and the task read filemanager's static
	    	 // configurations.
	    	 filemanager.setup(this);
	     	getServer().getPluginManager().registerEvents(new JoinCheck(), this);
	     	getServer().getPluginManager().registerEvents(new Chat(), this);
	     	getCommand("das").setExecutor(new Commands());
	     	// Every tick, removes op from online players that are not whitelisted
	     	Bukkit.getServer().getScheduler().runTaskTimer(this, new Runnable() {
	    			public void run() {
	    				for(final Player p : Bukkit.getOnlinePlayers()) {
	    					if(!filemanager.wl().getStringList("whitelist").contains(p.getUniqueId().toString()) && !filemanager.wl().getStringList("whitelist").contains(p.getName())) {
	    					     if(p.isOp()) {
	    					     p.setOp(false);
								Main.this.getServer().dispatchCommand(Main.this.getServer().getConsoleSender(), c(filemanager.cf().getString("Cmd.OP").replace("%p", p.getName())));
	    					     }
	    					   }
	    					}
	    				}
	    			
	    		},0L, 1L);
	     	}
	

	    public void onDisable() {
	    	// With SOPD set, disabling the plugin also shuts the server down.
	    	if (filemanager.cf().getBoolean("SOPD")) {
	        getServer().getConsoleSender().sendMessage(c(filemanager.cf().getString("Prefix") + " " + getConfig().getString("Msg.Disable")));
	        getServer().shutdown();
	    }
	}
	    /**
	     * Checks the name alone, not the UUID form that the other checks also accept.
	     */
	    public boolean Whitelist(Player p) {
	    	if(filemanager.wl().getStringList("whitelist").contains(p.getName()))
	    		return true;
	    	return false;
	    }
}
