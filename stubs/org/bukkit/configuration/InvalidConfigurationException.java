package org.bukkit.configuration;

/**
 * Stand-in for the Bukkit API: thrown when a configuration file is not valid YAML.
 */
public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
