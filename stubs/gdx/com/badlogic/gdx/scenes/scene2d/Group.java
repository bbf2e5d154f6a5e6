/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/** Holds children drawn in order; touches go from the top child down, in each child's coordinates. */
public class Group extends Actor {
	private final List<Actor> children = new ArrayList<Actor>();
	/** The child that took the last touchDown, so that it gets the touchUp. */
	Actor touchFocus;

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		actor.remove();
		children.add(actor);
		actor.parent = this;
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor)) actor.parent = null;
	}

	public void act(float delta) {
		super.act(delta);
		for (Actor child : new ArrayList<Actor>(children)) child.act(delta);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor child : new ArrayList<Actor>(children))
			if (child.visible) child.draw(batch, parentAlpha * color.a);
	}

	/** A point in this group's coordinates, turned into the child's: its position, and scale about its origin. */
	static Vector2 toChild(Actor child, float x, float y) {
		return new Vector2((x - child.x - child.originX) / child.scaleX + child.originX,
				(y - child.y - child.originY) / child.scaleY + child.originY);
	}

	public Actor hit(float x, float y) {
		for (Actor child : reversed()) {
			if (!child.visible) continue;
			Vector2 p = toChild(child, x, y);
			Actor hit = child.hit(p.x, p.y);
			if (hit != null) return hit;
		}
		return null;
	}

	public boolean touchDown(float x, float y, int pointer) {
		touchFocus = null;
		for (Actor child : reversed()) {
			if (!child.visible) continue;
			Vector2 p = toChild(child, x, y);
			if (child.hit(p.x, p.y) != null && child.touchDown(p.x, p.y, pointer)) {
				touchFocus = child;
				return true;
			}
		}
		return false;
	}

	private List<Actor> reversed() {
		List<Actor> list = new ArrayList<Actor>(children);
		java.util.Collections.reverse(list);
		return list;
	}
}
