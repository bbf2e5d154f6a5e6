/*
 * Screen base that draws with the application's shared SpriteBatch through an orthographic camera
 * centered on the window. Its input processor converts touch coordinates into camera coordinates,
 * then passes them to overridable onTouch and onKey hooks. Each hook's return value tells the
 * multiplexer whether the event was handled; the default hooks return false.
 */
package com.draderix.game.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class BatchScreen extends AbsScreen {
	
	protected SpriteBatch batch;
	protected OrthographicCamera cam;
	/**
	 * One vector is reused for every event; hooks receive only its x and y as plain floats.
	 */
	private Vector3 touchedPoint;
	
	public BatchScreen(BaseApplication application){
		super(application);
		
		this.batch = application.getBatch();
		// The camera is sized once from the window at construction; resize does not change it.
		cam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		cam.viewportWidth = Gdx.graphics.getWidth();
		cam.viewportHeight = Gdx.graphics.getHeight();
		
		// For a 480x800 window the position is (240,400), so the view spans x 0..480 and y 0..800
		// with the origin at bottom-left.
		cam.position.set(cam.viewportWidth/2.0f, cam.viewportHeight/2.0f, 0);
		touchedPoint = new Vector3();
	}
	
	@Override
	protected void init() {
		;
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		if(batch != null){
			// render replaces this projection with cam.combined every frame.
			batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		}
	}

	@Override
	protected void update(float delta) {
		;
	}

	@Override
	protected void render() {
		// Subclasses call this first so the screen is cleared and the batch uses the camera before
		// they draw.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}

	protected boolean onTouchDown(float x,float y){
		return false;
	}
	
	protected boolean onTouchDragged(float x,float y){
		return false;
	}
	
	protected boolean onTouchUp(float x,float y){
		return false;
	}
	
	protected boolean onKeyDown(int keyCode){
		return false;
	}
	
	protected boolean onKeyUp(int keyCode){
		return false;
	}
	
	private InputProcessor inputProcessor = new InputProcessor() {
		
		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {			
			// Screen y grows downward and unproject flips it, so on an 800-high window a touch at
			// y 0 maps to near 800.
			touchedPoint.set(x,y,0);
			cam.unproject(touchedPoint);
			return onTouchUp(touchedPoint.x,touchedPoint.y);
		}
		
		@Override
		public boolean touchMoved(int x, int y) {
			return false;
		}
		
		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			touchedPoint.set(x,y,0);
			cam.unproject(touchedPoint);
			
			return onTouchDragged(touchedPoint.x,touchedPoint.y);
		}
		
		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			touchedPoint.set(x,y,0);
			cam.unproject(touchedPoint);
			
			return onTouchDown(touchedPoint.x,touchedPoint.y);
		}
		
		@Override
		public boolean scrolled(int amount) {
			return false;
		}
		
		@Override
		public boolean keyUp(int keycode) {			
			return onKeyUp(keycode);
		}
		
		@Override
		public boolean keyTyped(char character) {
			return false;
		}
		
		@Override
		public boolean keyDown(int keycode) {
			return onKeyDown(keycode);
		}
	};

	@Override
	protected InputProcessor getInputProcessor() {
		return inputProcessor;
	}
	
}
