/*
 * Screen lifecycle contract; BaseApplication passes true for the pause and resume flag.
 */
package com.draderix.game.base;

public interface Screen {
	public void show();
	public void render(float delta);
	public void resize(int width, int height);
	public void hide();
	public void pause(boolean isFramework);
	public void resume(boolean isFramework);
	public void dispose();
}
