/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
	private final TextureRegion region;

	public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		this.region = region;
	}

	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		batch.draw(region, x, y, 0, 0, width, height, 1, 1, 0);
	}
}
