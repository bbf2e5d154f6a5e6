package com.draderix.game.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Screen holding a scene2d Stage at the screen's size. Touches go to the stage and key-downs to
 * onKeyDown, which subclasses override.
 */
public class StageScreen extends AbsScreen {
	protected Stage stage;
	protected Group root;

	public StageScreen(BaseApplication application) {
		super(application);
	}

	/**
	 * resize must have run first, since the stage takes the screen's size.
	 */
	@Override
	protected void init() {
		stage = new Stage(screenWidth, screenHeight, false);
		root = stage.getRoot();
	}

	@Override
	protected void update(float delta) {
		stage.act(delta);
	}

	@Override
	protected void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	public boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	protected InputProcessor getInputProcessor() {
		return new InputAdapter() {
			public boolean touchDown(int x, int y, int pointer, int button) {
				return stage.touchDown(x, y, pointer, button);
			}

			public boolean touchUp(int x, int y, int pointer, int button) {
				return stage.touchUp(x, y, pointer, button);
			}

			public boolean keyDown(int keycode) {
				return onKeyDown(keycode);
			}
		};
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
