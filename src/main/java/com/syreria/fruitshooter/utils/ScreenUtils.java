/*
 * Lazily created single instance holding the window size and its scale against a 480x800
 * reference. calcPosition must run before scaleX or scaleY is read; for example, a 720x1280 window
 * gives 1.5 and 1.6.
 */
package com.syreria.fruitshooter.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class ScreenUtils {

	private static ScreenUtils instance;
	
	Vector2 temp = new Vector2();
	
	public int screenWidth, screenHeight;
	
	public static final int DEF_WIDTH = 480;
	public static final int DEF_HEIGHT = 800;
	
	public float scaleX,scaleY;
	
	public static ScreenUtils get(){
		if(instance==null)
			instance = new ScreenUtils();
		
		return instance;
	} 
	
	public void calcPosition(){
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		scaleX = screenWidth/(float)DEF_WIDTH;
		scaleY = screenHeight/(float)DEF_HEIGHT;
	}
	
}
