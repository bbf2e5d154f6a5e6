/*
 * Application shell: create loads framework assets, queues the subclass's asset package and shows
 * a splash screen. When the splash finishes, it hands the manager to loadComplete and then
 * switches to the screen returned for id 0. Each frame the current screen is drawn, then any popup
 * over it. Screen changes pass through a transition screen. One shared InputMultiplexer holds a
 * single processor: the popup's while a popup is shown, otherwise the current screen's.
 */
package com.draderix.game.base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.draderix.game.base.asset.AssetPackage;
import com.draderix.game.base.asset.FrameworkAsset;
import com.draderix.game.base.screen.SplashScreen;
import com.draderix.game.base.screen.TransitionScreen;

/**
 * This class is basis class of application
 * Sub class must return first screen from method "getNextScreen"
 * when finish loading current asset
 */
public abstract class BaseApplication implements ApplicationListener {
	protected Screen screen;
	protected int width;
	protected int height;
	protected SpriteBatch batch;
	
	protected PopupLayer popupLayer;
	
	public AssetManager assetManager;
	
	public static BaseApplication app;
	
	public static final int FIRST_SCREEN_ID = 0; 
	
	public BaseApplication(){
		
	}
	
	 /**
	  * Installed as the global input processor at the end of create; updateInputProcessor swaps
	  * its single entry afterwards.
	  */
	 InputMultiplexer inputProcessor = new InputMultiplexer();
	 
	 @Override
		public void create() {
			batch = new SpriteBatch();
			app = this;
			
			FrameworkAsset.get().load();
			
			assetManager = new AssetManager();
					
			// A null package queues nothing.
			AssetPackage pk = getAssets();
			
			if(pk != null){				
				for(AssetDescriptor<?> asset : pk.getDescriptors()){
					assetManager.load(asset);
				}
			}
			
			AbsScreen screen = new SplashScreen(this,new SplashScreen.LoadingFinishListener() {
				
				@Override
				public void onFinished() {
					// loadComplete runs before getNextScreen, so the first real screen can already
					// use the loaded assets.
					loadComplete(assetManager);
					setScreen(getNextScreen(FIRST_SCREEN_ID));
				}
			});
			
			screen.resize(width, height);
			screen.init();
			setScreen(screen);
			Gdx.input.setInputProcessor(inputProcessor);
		}
	
	public void updateInputProcessor(AbsScreen screen){
		// Clearing first keeps exactly one processor in the multiplexer, so a screen under a popup
		// receives no events.
		inputProcessor.clear();
		inputProcessor.addProcessor(screen.getInputProcessor());
	}
	
	/**
	 * Each new screen is resized and initialized first. The very first screen becomes current at
	 * once. Any later one goes through a TransitionScreen built from snapshots of the old and new
	 * screens. It becomes current only when that transition completes, and then gets input unless a
	 * popup is shown.
	 */
	public void setScreen(final AbsScreen newScreen){
		if(newScreen!=null){
			newScreen.resize(width, height);
			newScreen.init();
		}
		
		if(screen == null){
			screen = newScreen;
			updateInputProcessor((AbsScreen)screen);
		}else{
			final AbsScreen old = (AbsScreen)screen;
			// Both window-sized buffers hold snapshots of the outgoing and incoming screens, and
			// they are disposed only after the transition completes.
			frameBuffer1 = new FrameBuffer(Pixmap.Format.RGB565, Gdx.graphics.getWidth(),Gdx.graphics.getHeight(), true);
			frameBuffer2 = new FrameBuffer(Pixmap.Format.RGB565, Gdx.graphics.getWidth(),Gdx.graphics.getHeight(), true);
			final Texture oldTexture = createScreenShot(old,frameBuffer1);
			final Texture newTexture = createScreenShot(newScreen,frameBuffer2);
			
			final TransitionScreen transition = new TransitionScreen(this,oldTexture, newTexture);
			transition.setCompleteListener(new OnActionCompleted() {
				
				@Override
				public void completed(Action action) {
					screen = newScreen;
					// A popup shown during the transition keeps the input.
					updateInputProcessor(popupLayer != null ? popupLayer : (AbsScreen)screen);
					
					// Cleanup is posted to the render thread to run later, not inside the
					// completion callback.
					Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							oldTexture.dispose();
							newTexture.dispose();
							transition.dispose();
							frameBuffer1.dispose();
							frameBuffer2.dispose();
						}
					});
				}
			});
			
			transition.resize(width, height);
			transition.init();
			// Until the callback fires, the transition is the current screen and receives render,
			// resize and pause calls.
			screen = transition;
			updateInputProcessor((AbsScreen)screen);
			
			// The old screen is disposed right after its snapshot, so from here on only its
			// texture is shown.
			old.dispose();
		}
	}
	
	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
		
		if(screen != null){
			screen.resize(width, height);
		}
	}

	@Override
	public void render() {		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		float delta = Gdx.graphics.getDeltaTime();
		// create has already set the splash screen, so screen is non-null from the first frame.
		screen.render(delta);
		// The popup is drawn after the screen, so it appears on top.
		if(popupLayer!=null)
			popupLayer.render(delta);
	}
	
	/**
	 * Only one popup is held; showing another disposes it. While it is shown it takes all input
	 * instead of the screen.
	 */
	public void showPopup(PopupLayer popup){
		if(popupLayer != null) popupLayer.dispose();
		popup.resize(width, height);
		popup.init();
		
		updateInputProcessor(popup);
		popupLayer = popup;
	}
	
	public void closePopup(){
		if(popupLayer != null){
			popupLayer.dispose();
			popupLayer = null;
		}
		
		// This also runs with no popup open, which simply routes input back to the current screen.
		if(screen != null){
			updateInputProcessor((AbsScreen)screen);
		}
	}
	
	@Override
	public void pause() {
		if(screen != null){
			screen.pause(true);
		}
	}

	@Override
	public void resume() {
		if(screen != null){
			screen.resume(true);
		}
	}

	@Override
	public void dispose() {
		if(popupLayer != null) popupLayer.dispose();
		if(screen != null) screen.dispose();
		batch.dispose();
		assetManager.dispose();
		FrameworkAsset.get().unload();
	}

	public abstract AssetPackage getAssets();
	
	public abstract void loadComplete(AssetManager manager);
	
	public abstract AbsScreen getNextScreen(int currentScreenId);
	
	public boolean isLandscape(){
		return true;
	}
	
	private FrameBuffer frameBuffer1;
	private FrameBuffer frameBuffer2;
	
	/**
	 * Renders the screen once with delta 0, so any update it runs advances nothing by time. The
	 * returned texture belongs to the frame buffer and lives only as long as that buffer.
	 */
	public Texture createScreenShot(AbsScreen screen,FrameBuffer frameBuffer){
		frameBuffer.begin();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		
		screen.render(0);
		frameBuffer.end();

		return frameBuffer.getColorBufferTexture();
	}
	
	public SpriteBatch getBatch(){
		return batch;
	}
}
