/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics;

public class Pixmap {
	public enum Format { RGB565 }
}
