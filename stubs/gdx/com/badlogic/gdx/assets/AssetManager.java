/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads queued assets one per update(); loading opens the file, so a missing asset fails. */
public class AssetManager {
	private final List<AssetDescriptor<?>> queue = new ArrayList<AssetDescriptor<?>>();
	private final Map<String, Object> loaded = new HashMap<String, Object>();
	private int total;

	public void load(AssetDescriptor<?> descriptor) {
		queue.add(descriptor);
		total++;
	}

	public boolean update() {
		if (!queue.isEmpty()) {
			AssetDescriptor<?> next = queue.remove(0);
			loaded.put(next.fileName, create(next));
		}
		return queue.isEmpty();
	}

	public float getProgress() {
		return total == 0 ? 1f : (total - queue.size()) / (float) total;
	}

	public <T> T get(String fileName, Class<T> type) {
		Object asset = loaded.get(fileName);
		if (asset == null) throw new RuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}

	public void dispose() {
		queue.clear();
		loaded.clear();
	}

	private Object create(AssetDescriptor<?> descriptor) {
		FileHandle file = Gdx.files.internal(descriptor.fileName);
		if (descriptor.type == Texture.class) return new Texture(file);
		if (descriptor.type == TextureAtlas.class) return new TextureAtlas(file);
		if (descriptor.type == BitmapFont.class) return new BitmapFont(file, false);
		if (descriptor.type == Sound.class) {
			file.readBytes();
			return (Sound) volume -> 0;
		}
		throw new RuntimeException("No loader for " + descriptor.type);
	}
}
