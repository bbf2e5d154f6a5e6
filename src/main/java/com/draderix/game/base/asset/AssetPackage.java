package com.draderix.game.base.asset;

import com.badlogic.gdx.assets.AssetDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The assets an application queues for loading, in the order they were added.
 */
public class AssetPackage {
	private List<AssetDescriptor<?>> descriptors = new ArrayList<AssetDescriptor<?>>();

	public <T> void add(String fileName, Class<T> type) {
		descriptors.add(new AssetDescriptor<T>(fileName, type));
	}

	public List<AssetDescriptor<?>> getDescriptors() {
		return descriptors;
	}
}
