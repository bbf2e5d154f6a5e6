/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
	private float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
	private boolean flipX, flipY;
	private final Color color = new Color(1, 1, 1, 1);

	public Sprite(Texture texture) {
		this(new TextureRegion(texture));
	}

	public Sprite(TextureRegion region) {
		super(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
		width = region.regionWidth;
		height = region.regionHeight;
		originX = width / 2;
		originY = height / 2;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() { return x; }

	public float getY() { return y; }

	public float getWidth() { return width; }

	public float getHeight() { return height; }

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public float getOriginX() { return originX; }

	public float getOriginY() { return originY; }

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() { return scaleX; }

	public float getScaleY() { return scaleY; }

	public void setRotation(float degrees) { rotation = degrees; }

	public float getRotation() { return rotation; }

	public void rotate(float degrees) { rotation += degrees; }

	/**
	 * Only toggles flags that draw never reads; the engine's Sprite mirrors its texture
	 * coordinates.
	 */
	public void flip(boolean x, boolean y) {
		flipX ^= x;
		flipY ^= y;
	}

	public Color getColor() { return color; }

	public void setColor(Color tint) { color.set(tint); }

	public void draw(SpriteBatch batch) {
		// Leaves this tint set on the batch; the engine's Sprite keeps its color in its own
		// vertices.
		batch.setColor(color.r, color.g, color.b, color.a);
		batch.draw(this, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
}
