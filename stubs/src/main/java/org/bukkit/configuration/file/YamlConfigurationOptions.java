// Stand-in of the Bukkit API.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

	boolean copyDefaults;
	String header;

	/**
	 * Nothing reads this flag here, unlike in Bukkit.
	 */
	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void header(String header) {
		this.header = header;
	}
}
