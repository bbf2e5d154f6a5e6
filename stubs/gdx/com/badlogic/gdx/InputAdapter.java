/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx;

public class InputAdapter implements InputProcessor {
	public boolean keyDown(int keycode) { return false; }

	public boolean keyUp(int keycode) { return false; }

	public boolean keyTyped(char character) { return false; }

	public boolean touchDown(int x, int y, int pointer, int button) { return false; }

	public boolean touchUp(int x, int y, int pointer, int button) { return false; }

	public boolean touchDragged(int x, int y, int pointer) { return false; }

	public boolean touchMoved(int x, int y) { return false; }

	public boolean scrolled(int amount) { return false; }
}
