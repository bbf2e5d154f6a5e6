/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RotateTo extends Action {
	private float rotation, start;

	public static RotateTo $(float rotation, float duration) {
		RotateTo action = new RotateTo();
		action.rotation = rotation;
		action.duration = duration;
		return action;
	}

	protected void begin() { start = target.rotation; }

	protected void update(float percent) { target.rotation = start + (rotation - start) * percent; }
}
