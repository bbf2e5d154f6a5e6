/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics;

public interface GL20 {
	int GL_COLOR_BUFFER_BIT = 0x4000;

	void glClear(int mask);

	void glClearColor(float red, float green, float blue, float alpha);
}
