/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

/** Turns screen pixels (y down) into stage units (y up) and hands touches to the root. */
public class Stage extends InputAdapter {
	private final float width, height;
	private final Group root = new Group("root");
	private final SpriteBatch batch = new SpriteBatch();
	private final Map<Integer, Actor> focus = new HashMap<Integer, Actor>();

	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
		root.width = width;
		root.height = height;
	}

	public Group getRoot() { return root; }

	public void addActor(Actor actor) { root.addActor(actor); }

	public void act(float delta) { root.act(delta); }

	public void draw() {
		batch.begin();
		root.draw(batch, 1);
		batch.end();
	}

	public void dispose() {
	}

	private Vector2 toStage(int x, int y) {
		return new Vector2(x * width / Gdx.graphics.getWidth(), (Gdx.graphics.getHeight() - y) * height / Gdx.graphics.getHeight());
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		Vector2 p = toStage(x, y);
		if (!root.touchDown(p.x, p.y, pointer)) return false;
		Actor actor = root;
		while (actor instanceof Group && ((Group) actor).touchFocus != null) actor = ((Group) actor).touchFocus;
		focus.put(pointer, actor);
		return true;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor actor = focus.remove(pointer);
		if (actor == null) return false;
		java.util.List<Actor> path = new java.util.ArrayList<Actor>();
		for (Actor a = actor; a != null && a != root; a = a.parent) path.add(0, a);
		Vector2 p = toStage(x, y);
		for (Actor a : path) p = Group.toChild(a, p.x, p.y);
		actor.touchUp(p.x, p.y, pointer);
		return true;
	}
}
