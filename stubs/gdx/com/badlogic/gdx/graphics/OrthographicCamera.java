/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public float viewportWidth, viewportHeight;
	public final Matrix4 combined = new Matrix4();

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void update() {
		combined.setToOrtho2D(position.x - viewportWidth / 2, position.y - viewportHeight / 2, viewportWidth, viewportHeight);
	}

	/** Screen pixels, y down, to world units, y up. */
	public void unproject(Vector3 vec) {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		vec.set(position.x - viewportWidth / 2 + vec.x * viewportWidth / w,
				position.y - viewportHeight / 2 + (h - vec.y) * viewportHeight / h, vec.z);
	}
}
