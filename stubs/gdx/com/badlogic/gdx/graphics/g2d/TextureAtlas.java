/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

/** Reads the engine's text pack format: pages (an image name after a blank line) and their regions. */
public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public String name;

		public AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(String internalPackFile) {
		this(Gdx.files.internal(internalPackFile));
	}

	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		String name = null;
		int[] xy = null;
		boolean newPage = true;
		for (String line : (packFile.readString() + "\n").split("\r?\n")) {
			if (line.trim().isEmpty()) {
				newPage = true;
			} else if (newPage) {
				page = new Texture(packFile.sibling(line.trim()));
				newPage = false;
			} else if (Character.isWhitespace(line.charAt(0))) {
				String[] entry = line.trim().split(":\\s*", 2);
				if (name != null && entry[0].equals("xy")) {
					xy = ints(entry[1]);
				} else if (name != null && entry[0].equals("size")) {
					int[] size = ints(entry[1]);
					AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], size[0], size[1]);
					region.name = name;
					regions.add(region);
				}
			} else {
				name = line.contains(":") ? null : line.trim();
			}
		}
	}

	private static int[] ints(String value) {
		String[] parts = value.split(",");
		return new int[] { Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) };
	}

	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	public List<AtlasRegion> getRegions() { return regions; }

	/** Disposes the pages that the regions lie on. */
	public void dispose() {
		for (AtlasRegion region : regions) region.texture.dispose();
	}
}
