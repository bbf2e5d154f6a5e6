/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx;

/** Changes are kept, and seen by later reads, only once flush() runs. */
public interface Preferences {
	int getInteger(String key, int defValue);

	void putInteger(String key, int value);

	boolean getBoolean(String key, boolean defValue);

	void putBoolean(String key, boolean value);

	String getString(String key, String defValue);

	void putString(String key, String value);

	void flush();
}
