/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** An internal file: a path among the app's packed assets. */
public class FileHandle {
	private final String path;
	private final android.content.res.AssetManager assets;

	public FileHandle(String path, android.content.res.AssetManager assets) {
		this.path = path;
		this.assets = assets;
	}

	public String path() { return path; }

	public FileHandle sibling(String name) {
		int slash = path.lastIndexOf('/');
		return new FileHandle(path.substring(0, slash + 1) + name, assets);
	}

	public byte[] readBytes() {
		try (InputStream in = assets.open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + path, e);
		}
	}

	public String readString() {
		return new String(readBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}
}
