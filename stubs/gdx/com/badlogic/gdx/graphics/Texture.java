/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** Size only: a PNG file's width and height come from its header. */
public class Texture {
	private final int width, height;
	private boolean disposed;

	public Texture(FileHandle file) {
		byte[] png = file.readBytes();
		if (png.length < 24 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G')
			throw new RuntimeException("Not a PNG file: " + file.path());
		width = java.nio.ByteBuffer.wrap(png, 16, 8).getInt();
		height = java.nio.ByteBuffer.wrap(png, 20, 4).getInt();
	}

	public Texture(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() { return width; }

	public int getHeight() { return height; }

	/** 0 once disposed, as the engine's GL handle. */
	public int getTextureObjectHandle() { return disposed ? 0 : 1; }

	public void dispose() { disposed = true; }
}
