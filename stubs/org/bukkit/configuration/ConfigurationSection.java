// Stand-in Bukkit API: values under dotted paths, sections as nested maps.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSection {
	protected final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) { this.values = values; }

	public Map<String, Object> getValues(boolean deep) { return new LinkedHashMap<String, Object>(values); }

	public Object get(String path) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = parent(keys, false);
		return map == null ? null : map.get(keys[keys.length - 1]);
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		parent(keys, true).put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) { return get(path) != null; }

	// The map that holds the path's last key; with create, a key on the way that holds no section gets one
	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String[] keys, boolean create) {
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1 && map != null; i++) {
			if (create && !(map.get(keys[i]) instanceof Map)) map.put(keys[i], new LinkedHashMap<String, Object>());
			map = map.get(keys[i]) instanceof Map ? (Map<String, Object>) map.get(keys[i]) : null;
		}
		return map;
	}
}
