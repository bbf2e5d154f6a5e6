/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);

	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color(Color color) {
		set(color);
	}

	public Color set(Color color) {
		return set(color.r, color.g, color.b, color.a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Color)) return false;
		Color c = (Color) o;
		return r == c.r && g == c.g && b == c.b && a == c.a;
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(new float[] { r, g, b, a });
	}

	@Override
	public String toString() {
		return "(" + r + ", " + g + ", " + b + ", " + a + ")";
	}
}
