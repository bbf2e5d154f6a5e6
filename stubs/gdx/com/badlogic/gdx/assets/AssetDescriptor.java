/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.assets;

public class AssetDescriptor<T> {
	public final String fileName;
	public final Class<T> type;

	public AssetDescriptor(String fileName, Class<T> type) {
		this.fileName = fileName;
		this.type = type;
	}
}
