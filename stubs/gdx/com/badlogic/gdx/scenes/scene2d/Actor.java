/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/** The early scene graph's actor: public fields, coordinates relative to the parent. */
public class Actor {
	public String name;
	public float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean visible = true;
	public Group parent;
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	/** Runs the actions on a copy, so a listener may add or remove actions. */
	public void act(float delta) {
		for (Action action : new ArrayList<Action>(actions)) {
			action.act(delta);
			if (action.isDone()) actions.remove(action);
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	/** x and y are in this actor's own coordinates. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void remove() {
		if (parent != null) parent.removeActor(this);
	}
}
