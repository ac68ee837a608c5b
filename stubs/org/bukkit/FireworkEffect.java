// Stand-in Bukkit API: a firework effect, the text of its builder's calls.
package org.bukkit;

public class FireworkEffect {
	public enum Type { BALL, BALL_LARGE }

	private final String description;

	private FireworkEffect(String description) { this.description = description; }

	public static Builder builder() { return new Builder(); }

	@Override
	public String toString() { return description; }

	public static class Builder {
		private String description = "";

		private Builder add(String part) {
			description += (description.isEmpty() ? "" : " ") + part;
			return this;
		}

		public Builder flicker(boolean flicker) { return add("flicker " + flicker); }
		public Builder trail(boolean trail) { return add("trail " + trail); }
		/**
		 * Appends every type given; Bukkit's builder keeps a single type, the last one given.
		 */
		public Builder with(Type type) { return add(type.toString()); }
		public Builder withColor(Color color) { return add("color " + color); }
		public Builder withFade(Color color) { return add("fade " + color); }
		public FireworkEffect build() { return new FireworkEffect(description); }
	}
}
