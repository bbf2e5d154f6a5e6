/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx;

/** The engine's early form: touchMoved for hover, no pointer on touchDragged's button. */
public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyUp(int keycode);

	boolean keyTyped(char character);

	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchUp(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchMoved(int x, int y);

	boolean scrolled(int amount);
}
