/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class FrameBuffer {
	private final Texture colorTexture;

	public FrameBuffer(Pixmap.Format format, int width, int height, boolean hasDepth) {
		colorTexture = new Texture(width, height);
	}

	public void begin() {
	}

	public void end() {
	}

	public Texture getColorBufferTexture() { return colorTexture; }

	public void dispose() {
	}
}
