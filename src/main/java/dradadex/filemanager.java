/*
 * Holds the plugin's three YAML files, config.yml, whitelist.yml and CMDBlocked.yml, as static
 * File and configuration pairs shared by all the plugin's classes. setup runs at enable, copying a
 * bundled resource only when its file is missing and then loading it. reload rereads those same
 * paths.
 */
package dradadex;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class filemanager {
    public static File cffile;
    public static FileConfiguration cf;
    public static File wlfile;
    public static FileConfiguration wl;
    public static File cmdfile;
    public static FileConfiguration cmd;

   
    /**
     * The folder is made first so the copied files have a directory.
     */
    public static void setup(final Main pl) {
        if (!pl.getDataFolder().exists())
			pl.getDataFolder().mkdirs();

		cffile = new File(pl.getDataFolder(), "config.yml");

		if (!cffile.exists()) {
			pl.saveResource("config.yml", true);
		}
		
        cf = YamlConfiguration.loadConfiguration(cffile);
        
		wlfile = new File(pl.getDataFolder(), "whitelist.yml");
		
		if (!wlfile.exists()) {
			pl.saveResource("whitelist.yml", true);
		}

		wl = YamlConfiguration.loadConfiguration(wlfile);
		
		cmdfile = new File(pl.getDataFolder(), "CMDBlocked.yml");
		
		if (!cmdfile.exists()) {
			pl.saveResource("CMDBlocked.yml", true);
		}

		cmd = YamlConfiguration.loadConfiguration(cmdfile);
        cf.options().copyDefaults(true);
        wl.options().copyDefaults(true);
        cmd.options().copyDefaults(true);
    }
  
    /**
     * Writes the whitelist alone, the only file the plug-in changes, so edits to the others are
     * kept; an error is only printed.
     */
    public static void save() {
        try {
            wl.options().copyDefaults(true);

        	wl.save(wlfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
  
    /**
     * Accessors return the current object, so callers that fetch it on each use see the new one
     * after reload.
     */
    public static Configuration cf() {
        return cf;
    }
    public static Configuration wl() {
        return wl;
    }
    public static Configuration cmd() {
        return cmd;
    }
    /**
     * Relies on the File fields set by setup; the whitelist in memory is replaced by what is on
     * disk, so edits to the files take effect.
     */
    public static void reload() {
        cf = YamlConfiguration.loadConfiguration(cffile);
        wl = YamlConfiguration.loadConfiguration(wlfile);
        cmd = YamlConfiguration.loadConfiguration(cmdfile);
        cf.options().copyDefaults(true);
        wl.options().copyDefaults(true);
        cmd.options().copyDefaults(true);
    }
}
