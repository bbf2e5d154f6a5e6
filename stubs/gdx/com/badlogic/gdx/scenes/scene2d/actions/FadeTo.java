/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeTo extends Action {
	private float alpha, start;

	public static FadeTo $(float alpha, float duration) {
		FadeTo action = new FadeTo();
		action.alpha = alpha;
		action.duration = duration;
		return action;
	}

	protected void begin() { start = target.color.a; }

	protected void update(float percent) { target.color.a = start + (alpha - start) * percent; }
}
