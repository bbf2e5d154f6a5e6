/*
 * Static factories that look up named regions in a TextureAtlas and wrap them as region lists,
 * images or buttons.
 */
package com.draderix.game.base.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.draderix.game.base.ui.CustomButton;
import com.draderix.game.base.ui.CustomImage;

public class TextureAtlasUtils {
	private static int i = 0;
	
	
	public static Array<TextureRegion> getAtlasRegions(TextureAtlas texture, String baseName, int num) {
		Array<TextureRegion> regions = new Array<TextureRegion>();
		// Names are numbered from 1, so a baseName of run with num 3 fetches run1, run2 and run3;
		// the counter is a static field shared by all calls.
		for (i = 0; i < num; i++) {
			regions.add(texture.findRegion(baseName + (i + 1)));
		}
		return regions;
	}

	
	public static CustomImage createImage(TextureAtlas texture, String nameRegion){
		return new CustomImage(texture.findRegion(nameRegion));
	}
	
	public static CustomButton createButton(String name, TextureAtlas texture, String nameNormal, String nameActive){
		return new CustomButton(name, texture.findRegion(nameNormal), texture.findRegion(nameActive));
	}
}
