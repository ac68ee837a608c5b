// Stand-in Bukkit API: a world; spawns entities, logs and keeps them.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
	public final List<Object> entities = new ArrayList<Object>();

	public <T> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entities.add(entity);
			Bukkit.getLogger().info("Spawned " + type.getSimpleName() + " at " + location);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
