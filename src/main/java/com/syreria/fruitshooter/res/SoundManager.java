/*
 * Registers six sounds taken from the AssetManager under short keys in AbsSoundManager, and every
 * file must already be loaded there. Callers use the key, not the file name. For example, "hurry"
 * plays alarm.wav, and only "stick" comes from an ogg file.
 */
package com.syreria.fruitshooter.res;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.draderix.game.base.sound.AbsSoundManager;

public class SoundManager extends AbsSoundManager {
	public void init(AssetManager assetManager) {
		super.addSound("gameover",
				assetManager.get("game/sounds/gameover.mp3", Sound.class));
		super.addSound("shot",
				assetManager.get("game/sounds/shot.mp3", Sound.class));
		super.addSound("win",
				assetManager.get("game/sounds/win.mp3", Sound.class));
		super.addSound("collect",
				assetManager.get("game/sounds/collect.mp3", Sound.class));
		super.addSound("stick",
				assetManager.get("game/sounds/stick.ogg", Sound.class));
		super.addSound("hurry",
				assetManager.get("game/sounds/alarm.wav", Sound.class));
	}
}
