/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class MoveTo extends Action {
	private float x, y, startX, startY;

	public static MoveTo $(float x, float y, float duration) {
		MoveTo action = new MoveTo();
		action.x = x;
		action.y = y;
		action.duration = duration;
		return action;
	}

	protected void begin() {
		startX = target.x;
		startY = target.y;
	}

	protected void update(float percent) {
		target.x = startX + (x - startX) * percent;
		target.y = startY + (y - startY) * percent;
	}
}
