// Stand-in Bukkit API: a configuration with defaults, typed reads and YAML files.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration() { super(new LinkedHashMap<String, Object>()); }

	public void addDefault(String path, Object value) { defaults.put(path, value); }

	/**
	 * Returns the configuration itself; Bukkit returns a separate options object.
	 */
	public FileConfiguration options() { return this; }

	// Copies each default whose path holds nothing yet, so it is read and saved like a set value
	public void copyDefaults(boolean copy) {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			if (copy && !contains(entry.getKey())) set(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * These reads see only set or copied values; Bukkit's reads fall back to addDefault values,
	 * which here count only after copyDefaults(true).
	 */
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path) { return (int) getDouble(path); }
	public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	// Numbers and numeric strings such as "1" become integers; other entries are left out
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		Object value = get(path);
		for (Object entry : value instanceof List ? (List<?>) value : Collections.emptyList()) {
			String text = String.valueOf(entry instanceof Number ? ((Number) entry).intValue() : entry);
			if (text.matches("-?\\d+")) list.add(Integer.valueOf(text));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(path)) : null;
	}

	@SuppressWarnings("unchecked")
	public void load(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Object data = new Yaml().load(reader);
			if (data instanceof Map) values.putAll((Map<String, Object>) data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
