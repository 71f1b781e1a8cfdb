// Plain stand-in for libGDX's Color: four float components in 0..1, and the named constants the game uses.
package com.badlogic.gdx.graphics;

public class Color {
	/** WHITE */
	public static final Color a = new Color(1, 1, 1, 1);
	/** LIGHT_GRAY */
	public static final Color b = new Color(0.75f, 0.75f, 0.75f, 1);
	/** GRAY */
	public static final Color c = new Color(0.5f, 0.5f, 0.5f, 1);
	/** BLACK */
	public static final Color e = new Color(0, 0, 0, 1);
	/** CLEAR */
	public static final Color g = new Color(0, 0, 0, 0);
	/** YELLOW */
	public static final Color t = new Color(1, 1, 0, 1);

	/**
	 * Red, green, blue and alpha. The constants above take the names g and b, so green and blue
	 * keep the names that follow alpha's M in declaration order: K and L.
	 */
	public float r, K, L, M;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color(Color color) {
		set(color);
	}

	public Color set(Color color) {
		return set(color.r, color.K, color.L, color.M);
	}

	/** Components are clamped to 0..1. */
	public Color set(float r, float g, float b, float a) {
		this.r = clamp(r);
		this.K = clamp(g);
		this.L = clamp(b);
		this.M = clamp(a);
		return this;
	}

	private static float clamp(float v) {
		return v < 0 ? 0 : v > 1 ? 1 : v;
	}
}
