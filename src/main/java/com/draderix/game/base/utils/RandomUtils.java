/*
 * Static random helpers for coordinates, sharing one Random and the last randomX result.
 */
package com.draderix.game.base.utils;

import java.util.Random;

public class RandomUtils {
	private static Random random = new Random();
	private static int previousX = 0;
	
	public static float randomGroundY(){
		int y = random.nextInt(70) + 5;
		return y;
	}	

	public static float randomSkyY(){
		int y = random.nextInt(60) + 190;
		return y;
	}	

	public static int randomInt(int maxIndex){
		return maxIndex == 0 ? 0 :random.nextInt(maxIndex);
	}
	
	public static int randomX(){
		// Yields -100 to -1; a value within 3 of the previous one is pushed down by 5 or 2, so -48
		// after -50 becomes -53.
		int x = randomInt(100)  - 100;
		if (Math.abs(x - previousX) <= 3){
			if (x > previousX)
				x-=5;
			else	
				x-=2;
		}		
		previousX = x;
		return x;
	}
	
}
