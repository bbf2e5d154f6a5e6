/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.math;

public abstract class Interpolation {
	/** Eases in and out with a cubic curve: 0.25 gives 0.0625. */
	public static final Interpolation pow3 = new Interpolation() {
		public float apply(float a) {
			if (a <= 0.5f) return (float) Math.pow(a * 2, 3) / 2;
			return (float) Math.pow((a - 1) * 2, 3) / 2 + 1;
		}
	};

	public abstract float apply(float a);
}
