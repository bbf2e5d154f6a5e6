/*
 * Base screen: each frame, render(delta) runs update only while not paused and then always draws.
 * Pause and resume only toggle that flag. Resize records the window size, which subclasses read in
 * init because BaseApplication calls resize before init.
 */
package com.draderix.game.base;

import com.badlogic.gdx.InputProcessor;

public abstract class AbsScreen implements Screen {
	
	protected BaseApplication application;
	protected boolean pause;
	protected int screenWidth;
	protected int screenHeight;
	
	public AbsScreen(BaseApplication application){
		this.application = application;
	}
	
	@Override
	public void show() {
		;
	}

	@Override
	public void render(float delta) {
		// A paused screen keeps drawing its last state but stops advancing.
		if(!pause)
			update(delta);
		
		render();
	}

	@Override
	public void resize(int width, int height) {
		this.screenHeight = height;
		this.screenWidth = width;
	}

	@Override
	public void hide() {
		;
	}

	@Override
	public void pause(boolean isFramework) {
		this.pause = true;
	}

	@Override
	public void resume(boolean isFramework) {
		this.pause = false;
	}

	@Override
	public void dispose() {
		;
	}

	protected abstract void init();
	protected abstract void update(float delta);
	protected abstract void render();
	protected abstract InputProcessor getInputProcessor();
}
