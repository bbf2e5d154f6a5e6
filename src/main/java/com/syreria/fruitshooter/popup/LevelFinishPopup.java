/*
 * Builds the end-of-level popup: a full-width band, centred vertically, holding a scaled title
 * label with a menu button on the left and a next button on the right. Each way out reports
 * through closeListener with a button id. The menu button and the back and escape keys send
 * CANCEL_BUTTON_ID, and the next button sends OK_BUTTON_ID. Any other key falls through to
 * PopupLayer's own key handling.
 */
package com.syreria.fruitshooter.popup;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.PopupLayer;
import com.draderix.game.base.ui.CustomButton;

public class LevelFinishPopup extends PopupLayer {
	public LevelFinishPopup(BaseApplication game) {
		super(game);
	}

	Group group;

	protected void init() {
		super.init();

		group = new Group();
		group.width = screenWidth;
		group.height = 300 * ScreenUtils.get().scaleY;
		group.x = 0;
		// Centres the band vertically; for example, with screenHeight 800 and scaleY 1 the band is
		// 300 high, so y is (800 - 300) / 2 = 250.
		group.y = (screenHeight - group.height) / 2;

		Label lbl = new Label("本关完成！", new Label.LabelStyle(res().debussy42, Color.YELLOW));
		lbl.width = screenWidth;
		// Unlike its y position, the label height is not multiplied by scaleY.
		lbl.height = 100;
		// 1 = centered
		lbl.setAlignment(1);
		lbl.x = 0;
		lbl.y = 100 * ScreenUtils.get().scaleY;
		group.addActor(lbl);

		CustomButton menuBtn = new CustomButton("menu", res().gameTextureMap.get("menu"),
				res().gameTextureMap.get("menu"));
		menuBtn.x = 60 * ScreenUtils.get().scaleX;
		menuBtn.y = 10 * ScreenUtils.get().scaleY;
		menuBtn.scaleX = ScreenUtils.get().scaleX;
		menuBtn.scaleY = ScreenUtils.get().scaleY;
		menuBtn.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				// Leaving through the menu button counts as a cancel, the same id the back and
				// escape keys send.
				closeListener.onPopupClose(CANCEL_BUTTON_ID);
			}
		});
		group.addActor(menuBtn);

		CustomButton nextBtn = new CustomButton("next", res().gameTextureMap.get("next"),
				res().gameTextureMap.get("next"));
		// Right-aligns the button so its right margin matches the menu button's 60-unit left
		// margin; for example, width 480, region width 80 and scaleX 1 give 480 - 140 = 340.
		nextBtn.x = group.width - (nextBtn.getRegion().getRegionWidth() + 60) * ScreenUtils.get().scaleX;
		nextBtn.y = 10 * ScreenUtils.get().scaleY;
		nextBtn.scaleX = ScreenUtils.get().scaleX;
		nextBtn.scaleY = ScreenUtils.get().scaleY;
		nextBtn.setClickListener(new ClickListener() {
			public void click(Actor actor, float x, float y) {
				closeListener.onPopupClose(OK_BUTTON_ID);
			}
		});
		group.addActor(nextBtn);

		root.addActor(group);
	}

	/**
	 * Shortcut to the shared ResourceHolder singleton, which supplies the font and the button
	 * textures used in init.
	 */
	public ResourceHolder res() {
		return ResourceHolder.get();
	}

	/**
	 * Returns true for back and escape, so the caller knows the key was consumed; any other key's
	 * result comes from PopupLayer.
	 */
	public boolean onKeyDown(int keyCode) {
		boolean handled = false;

		switch (keyCode) {

		case Input.Keys.BACK:
		case Input.Keys.ESCAPE:
			closeListener.onPopupClose(CANCEL_BUTTON_ID);
			handled = true;
			break;
		default:

			handled = super.onKeyDown(keyCode);
			break;
		}
		return handled;
	}
}
