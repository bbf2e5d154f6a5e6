/*
 * Turns a JSON level file into a list of challenge levels, each an integer grid with a fixed 8
 * columns plus a fall timer. loadLevel reads the internal file and hands the text to libGDX Json,
 * which calls read with the parsed map. Because write is empty, the pack is only ever read, never
 * saved.
 */
package com.syreria.fruitshooter.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.OrderedMap;

public class ChallengeLevelPack implements Json.Serializable {
	public Array<ChallengeLevel> levels;

	/**
	 * Non-static inner class, so read creates each instance inside a pack.
	 */
	public class ChallengeLevel {
		public int[][] data;

		public float fallTimer;
	}

	public void write(Json json) {
	}

	public void read(Json json, OrderedMap<String, Object> jsonData) {
		levels = new Array<ChallengeLevel>();
		Array jsons = (Array) jsonData.get("levels");

		for (int i = 0; i < jsons.size; i++) {
			ChallengeLevel level = new ChallengeLevel();
			OrderedMap levelObj = (OrderedMap) jsons.get(i);
			// The fall timer must be stored in the JSON as a string, since it is cast to String
			// before parsing.
			level.fallTimer = Float.parseFloat((String) levelObj.get("fallTimer"));
			Array dataObj = (Array) levelObj.get("data");
			// The row count comes from the file, but the column count is fixed at 8; each row
			// needs at least 8 entries, and any extras are ignored.
			level.data = new int[dataObj.size][8];
			for (int j = 0; j < dataObj.size; j++) {
				Array row = (Array) dataObj.get(j);
				for (int k = 0; k < 8; k++) {
					// The Json reader yields numbers as Float, so each cell is cast and truncated;
					// for example, 3.0 becomes 3.
					level.data[j][k] = ((Float) row.get(k)).intValue();
				}
			}
			levels.add(level);
		}
	}

	public static ChallengeLevelPack loadLevel(String fileName) {
		FileHandle levelFile = Gdx.files.internal(fileName);
		Json json = new Json();

		return json.fromJson(ChallengeLevelPack.class, levelFile.readString());
	}

}
