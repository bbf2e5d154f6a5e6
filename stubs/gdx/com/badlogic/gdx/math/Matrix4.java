/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.math;

/** Keeps the 2D orthographic area only. */
public class Matrix4 {
	public float x, y, width, height;

	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public Matrix4 set(Matrix4 m) {
		return setToOrtho2D(m.x, m.y, m.width, m.height);
	}
}
