/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx;

public interface Input {
	class Keys {
		public static final int BACK = 4;
		public static final int ESCAPE = 131;
	}

	void setInputProcessor(InputProcessor processor);

	void setCatchBackKey(boolean catchBack);
}
