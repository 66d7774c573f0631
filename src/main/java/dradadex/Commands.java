/*
 * Handles /das for senders holding das.admin or op. With no arguments it prints a help list, and
 * with reload it rereads all three YAML files through filemanager and confirms with the configured
 * message.
 */
package dradadex;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {
	
	
    public String c(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
    
    public boolean onCommand(CommandSender s, Command c, String label, String[] args) {
        if (label.equalsIgnoreCase("das")) {
            // Either the permission or op status is enough; anyone else gets Msg.NoPerm, and the
            // command still counts as handled.
            if (!s.hasPermission("das.admin") && !s.isOp()) {
                s.sendMessage(c(filemanager.cf().getString("Prefix") + " " + filemanager.cf().getString("Msg.NoPerm")));
            } else if (args.length == 0) {
                s.sendMessage(c("&7&l&m++++++++&e DASecurity &7&l&m++++++++"));
                s.sendMessage("");
                s.sendMessage(c("&f/das: &7Help"));
                s.sendMessage(c("&f/das reload: &7Reload config"));
                s.sendMessage("");
            } else if (args[0].equalsIgnoreCase("reload")) {
            	// The reload comes before the reply, so the confirmation text is taken from the
            	// freshly read config.yml.
            	filemanager.reload();
                 s.sendMessage(c(filemanager.cf().getString("Prefix") + " " + filemanager.cf().getString("Msg.Reload")));
                } else {
                	return false;
                }
            }
        // Only unknown subcommands get the usage from plugin.yml.
        return true;
        }

}
