/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

/** Hands each event to its processors in order until one returns true. */
public class InputMultiplexer implements InputProcessor {
	private final List<InputProcessor> processors = new ArrayList<InputProcessor>();

	public void addProcessor(InputProcessor processor) { processors.add(processor); }

	public void clear() { processors.clear(); }

	private interface Event { boolean send(InputProcessor p); }

	private boolean each(Event event) {
		for (InputProcessor p : new ArrayList<InputProcessor>(processors))
			if (event.send(p)) return true;
		return false;
	}

	public boolean keyDown(final int keycode) { return each(p -> p.keyDown(keycode)); }

	public boolean keyUp(final int keycode) { return each(p -> p.keyUp(keycode)); }

	public boolean keyTyped(final char c) { return each(p -> p.keyTyped(c)); }

	public boolean touchDown(int x, int y, int pointer, int button) { return each(p -> p.touchDown(x, y, pointer, button)); }

	public boolean touchUp(int x, int y, int pointer, int button) { return each(p -> p.touchUp(x, y, pointer, button)); }

	public boolean touchDragged(int x, int y, int pointer) { return each(p -> p.touchDragged(x, y, pointer)); }

	public boolean touchMoved(int x, int y) { return each(p -> p.touchMoved(x, y)); }

	public boolean scrolled(int amount) { return each(p -> p.scrolled(amount)); }
}
