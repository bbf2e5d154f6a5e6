/*
 * Lazily created singleton holding the game's shared assets: textures, fonts, atlas regions looked
 * up by name, sounds and the challenge level pack. It also holds per-level scores and unlock
 * flags, saved in LocalData as semicolon-joined strings. load must run, with every listed asset
 * already in the AssetManager, before the score or unlock members are used. The level pack's size
 * decides the length of both arrays.
 */
package com.syreria.fruitshooter.res;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.data.LocalData;
import com.draderix.game.base.ui.TextureFont;

import java.util.HashMap;
import java.util.Map;

public class ResourceHolder {
	public TextureFont font;
	public TextureRegion bg;
	public TextureRegion topbar;
	public TextureRegion limitline;
	public BitmapFont debussy42;
	public BitmapFont debussy26;
	public BitmapFont debussy16;
	public TextureAtlas gameTexture;
	public Map<String, TextureRegion> gameTextureMap;
	public SoundManager sound;
	public ChallengeLevelPack challengeLevels;
	public float topBarHeight = 0;

	public boolean soundOn;
	public int[] challengeScores;
	public int[] challengeLevelUnlocked;

	public LocalData localData;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ResourceHolder get() {
		if (instance == null) {
			instance = new ResourceHolder();
		}
		return instance;
	}

	public void load(AssetManager assetManager) {
		bg = new TextureRegion(assetManager.get("game/graphics/background.png", Texture.class));
		topbar = new TextureRegion(assetManager.get("game/graphics/topbar.png", Texture.class));
		limitline = new TextureRegion(assetManager.get("game/graphics/limitline.png", Texture.class));
		gameTexture = assetManager.get("game/graphics/games.pack", TextureAtlas.class);
		font = new TextureFont(assetManager.get("game/graphics/font.pack", TextureAtlas.class));
		debussy42 = assetManager.get("game/fonts/debussy42.fnt", BitmapFont.class);
		// Scales the font by the smaller of the two screen factors to keep its aspect; for
		// example, scaleX 1.5 and scaleY 1.25 give 1.25.
		if (ScreenUtils.get().scaleX < ScreenUtils.get().scaleY)
			debussy42.setScale(ScreenUtils.get().scaleX);
		else
			debussy42.setScale(ScreenUtils.get().scaleY);
		debussy26 = assetManager.get("game/fonts/debussy26.fnt", BitmapFont.class);
		if (ScreenUtils.get().scaleX < ScreenUtils.get().scaleY)
			debussy26.setScale(ScreenUtils.get().scaleX);
		else
			debussy26.setScale(ScreenUtils.get().scaleY);
		// Unlike the two larger fonts, this one keeps its loaded scale.
		debussy16 = assetManager.get("game/fonts/debussy16.fnt", BitmapFont.class);

		// Region names are the keys, so if two regions share a name the later one replaces the
		// earlier.
		gameTextureMap = new HashMap<String, TextureRegion>();
		int n = gameTexture.getRegions().size();
		for (int i = 0; i < n; i++) {
			TextureAtlas.AtlasRegion region = gameTexture.getRegions().get(i);
			gameTextureMap.put(region.name, region);
		}
		sound = new SoundManager();
		sound.init(assetManager);
		// Must load before loadScores and loadUnlocked, which size their arrays by the number of
		// levels.
		challengeLevels = ChallengeLevelPack.loadLevel("game/levels/challenge.json");

		localData = new LocalData("fruitshoot");
		loadScores();
		loadUnlocked();
	}

	/**
	 * Zeroes every score and lock, reopens only the first level, then saves both lists.
	 */
	public void resetLevels() {
		for (int i = 0; i < challengeLevels.levels.size; i++) {
			challengeScores[i] = 0;
			challengeLevelUnlocked[i] = 0;
		}
		challengeLevelUnlocked[0] = 1;
		saveScores();
		saveUnlocked();
	}

	/**
	 * An empty stored string leaves every score at 0; otherwise the values fill the array in saved
	 * order.
	 */
	private void loadScores() {
		challengeScores = new int[challengeLevels.levels.size];
		String strScores = localData.getString("CHALLENGE_SCORES", "");
		if (!"".equals(strScores)) {
			String[] str = strScores.split(";");
			for (int i = 0; i < str.length; i++) {
				challengeScores[i] = Integer.parseInt(str[i]);
			}
		}
	}

	private void loadUnlocked() {
		challengeLevelUnlocked = new int[challengeLevels.levels.size];
		String strScores = localData.getString("CHALLENGE_UNLOCK_LEVELS", "");
		int len = 0;
		if (!"".equals(strScores)) {
			String[] str = strScores.split(";");
			len = str.length;
			for (int i = 0; i < len; i++) {
				challengeLevelUnlocked[i] = Integer.parseInt(str[i]);
			}

		}
		// Levels beyond the saved list stay locked; for example, with 3 saved entries and 5
		// levels, indices 3 and 4 are set to 0.
		for (int i = len; i < challengeLevels.levels.size; i++) {
			challengeLevelUnlocked[i] = 0;
		}
		// The first level is always unlocked, whatever was stored.
		challengeLevelUnlocked[0] = 1;
	}

	/**
	 * Joins the scores with ';' and no trailing separator; for example, {10, 0, 5} becomes
	 * "10;0;5", which loadScores splits back.
	 */
	public void saveScores() {
		String str = "";
		for (int i = 0; i < challengeScores.length - 1; i++) {
			str += challengeScores[i] + ";";
		}
		str += challengeScores[challengeScores.length - 1];
		localData.putString("CHALLENGE_SCORES", str);
	}

	public void saveUnlocked() {
		String str = "";
		for (int i = 0; i < challengeLevelUnlocked.length - 1; i++) {
			str += challengeLevelUnlocked[i] + ";";
		}
		str += challengeLevelUnlocked[challengeLevelUnlocked.length - 1];

		localData.putString("CHALLENGE_UNLOCK_LEVELS", str);
	}

	private static ResourceHolder instance;
}
