/*
 * Unlike Bukkit, where FileConfiguration is abstract, this stub is a concrete class, and its
 * options() returns the configuration itself rather than a separate options object.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the Bukkit API: a YAML configuration whose dotted paths are nested sections, read
 * and written with SnakeYAML. options() and header() stand for Bukkit's options object.
 */
@SuppressWarnings("unchecked")
public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private String header;

	public FileConfiguration options() {
		return this;
	}

	public void header(String header) {
		this.header = header;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	private Object get(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			if(!(value instanceof Map))
				return null;
			value = ((Map<String, Object>)value).get(key);
		}
		return value;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>)section.get(keys[i]);
		}
		// A null value is stored as an entry here, whereas Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * Replaces the values with the file's; a file that is not valid YAML leaves them as they were.
	 */
	public void load(File file) throws IOException, InvalidConfigurationException {
		try(Reader reader = Files.newBufferedReader(file.toPath())) {
			Object loaded = new Yaml().load(reader);
			root = loaded == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>)loaded;
		} catch(YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = (header == null ? "" : header.replaceAll("(?m)^", "# ") + "\n") + new Yaml(options).dump(root);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
