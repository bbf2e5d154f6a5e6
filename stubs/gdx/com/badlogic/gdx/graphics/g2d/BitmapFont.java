/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

/** Only opens its font file; draws nothing. */
public class BitmapFont {
	private final Color color = new Color(1, 1, 1, 1);
	private float scale = 1;

	public BitmapFont(FileHandle fontFile, boolean flip) {
		fontFile.readBytes();
	}

	public void setColor(Color color) { this.color.set(color); }

	public void setScale(float scale) { this.scale = scale; }

	public void draw(SpriteBatch batch, CharSequence text, float x, float y) {
	}

	public void dispose() {
	}
}
