package com.draderix.game.base.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that stretches a NinePatch over its position and size, in its colour.
 */
public class NinePatchActor extends Actor {
	private NinePatch patch;

	public NinePatchActor(NinePatch patch) {
		this.patch = patch;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		patch.draw(batch, x, y, width, height);
	}
}
