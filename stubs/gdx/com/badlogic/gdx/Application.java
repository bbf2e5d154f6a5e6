/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx;

public interface Application {
	enum ApplicationType { Android }

	ApplicationType getType();

	void postRunnable(Runnable runnable);

	void exit();

	Preferences getPreferences(String name);
}
