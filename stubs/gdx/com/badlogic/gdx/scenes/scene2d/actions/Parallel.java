/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Runs its actions side by side; done once all of them are. */
public class Parallel extends Action {
	private Action[] actions;

	public static Parallel $(Action... actions) {
		Parallel action = new Parallel();
		action.actions = actions;
		return action;
	}

	public void setTarget(Actor target) {
		super.setTarget(target);
		for (Action action : actions) action.setTarget(target);
	}

	public void act(float delta) {
		if (isDone()) return;
		boolean all = true;
		for (Action action : actions) {
			action.act(delta);
			all &= action.isDone();
		}
		if (all) finish();
	}
}
