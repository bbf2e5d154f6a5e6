/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	public static Random random = new Random();

	public static float atan2(float y, float x) { return (float) Math.atan2(y, x); }

	public static float sinDeg(float degrees) { return (float) Math.sin(Math.toRadians(degrees)); }

	public static float cosDeg(float degrees) { return (float) Math.cos(Math.toRadians(degrees)); }

	/** In [0, 1). */
	public static float random() { return random.nextFloat(); }

	/** From 0 to range, both included. */
	public static int random(int range) { return random.nextInt(range + 1); }
}
