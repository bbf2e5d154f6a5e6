/*
 * Defines the libGDX game on top of BaseApplication. It lists the textures, atlases, fonts and
 * sounds to preload, maps screen id 0 to the menu screen, and passes the loaded AssetManager to
 * ResourceHolder. It also forwards store and ad requests to the Android activity as Message codes
 * 0 to 3. Those messages go to the Handler that MainActivity installs with setActivityHandler
 * before it creates the view, and they are handled on the activity's thread rather than the render
 * thread.
 */
package com.syreria.fruitshooter;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.screen.MenuScreen;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.AbsScreen;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.asset.AssetPackage;

public class MainApplication extends BaseApplication {
    
    /**
     * An Handler object use to connect the activity and the libgdx application
     */
    protected Handler    activityHandler;
    
    
    @Override
    public void create() {
		super.create();
		// Runs after the base setup, so ScreenUtils computes its positions once super.create() has
		// finished.
		ScreenUtils.get().calcPosition();
	}
    
    @Override
    public AssetPackage getAssets() {
		// The assets named here are the ones the loader fills. loadComplete passes the same
		// manager to ResourceHolder, so these paths and types must match what ResourceHolder
		// reads.
		AssetPackage ap = new AssetPackage();
		ap.add("game/graphics/background.png", Texture.class);
		ap.add("game/graphics/topbar.png", Texture.class);
		ap.add("game/graphics/limitline.png", Texture.class);
		ap.add("game/graphics/games.pack", TextureAtlas.class);
		ap.add("game/graphics/font.pack", TextureAtlas.class);

		ap.add("game/fonts/debussy42.fnt", BitmapFont.class);
		ap.add("game/fonts/debussy26.fnt", BitmapFont.class);
		ap.add("game/fonts/debussy16.fnt", BitmapFont.class);
		
		ap.add("game/sounds/gameover.mp3", Sound.class);
		ap.add("game/sounds/shot.mp3", Sound.class);
		ap.add("game/sounds/win.mp3", Sound.class);
		ap.add("game/sounds/collect.mp3", Sound.class);
		ap.add("game/sounds/stick.ogg", Sound.class);
		ap.add("game/sounds/alarm.wav", Sound.class);
		return ap;
	}
	
	@Override
	public boolean isLandscape() {
		return false;
	}
	
	@Override
	public AbsScreen getNextScreen(int screenId) {
		AbsScreen screen = null;
		// Only id 0 is mapped; any other id returns null.
		switch (screenId) {
		case 0:
			screen = new MenuScreen(this);
			break;
		default:
			break;
		}
		return screen;
	}

	@Override
	public void loadComplete(AssetManager manager) {
		ResourceHolder.get().load(manager);
	}
    
	public void moreGames() {
        // Does nothing on platforms other than Android. On Android, activityHandler must already
        // be set, or obtainMessage throws a NullPointerException.
        if(Gdx.app.getType()== ApplicationType.Android)
        {
        	 Message msg = activityHandler.obtainMessage();
        	 msg.what = 0;
        	 activityHandler.sendMessage(msg);
        }    
	}
	
	public void rateIt() {
        if(Gdx.app.getType()== ApplicationType.Android)
        {
        	 Message msg = activityHandler.obtainMessage();
        	 // Code 1 is dispatched to rateIt in MainActivity's handler.
        	 msg.what = 1;
        	 activityHandler.sendMessage(msg);
        }    
	}
	
	public void showAds() {
        if(Gdx.app.getType()== ApplicationType.Android)
        {
        	 Message msg = activityHandler.obtainMessage();
        	 // Code 2 is dispatched to showAds, which loads an ad only if the banner is hidden.
        	 msg.what = 2;
        	 activityHandler.sendMessage(msg);
        }    
	}
	 
	public void hideAds() {
        if(Gdx.app.getType()== ApplicationType.Android)
        {
        	 Message msg = activityHandler.obtainMessage();
        	 // Code 3 is dispatched to hideAds.
        	 msg.what = 3;
        	 activityHandler.sendMessage(msg);
        }    
	}
	
	// 获取Android Activity
	// 的handler
	public Handler getActivityHandler() {
		return activityHandler;
	}

	// 设置Android Activity的handler给该Libgdx的类
	public void setActivityHandler(Handler handler) {
		this.activityHandler = handler;
	}

    
}
