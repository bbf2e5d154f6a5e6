/*
 * Game-over popup: a full-width group, 300 scaled units tall and centered vertically, shows a
 * large yellow heading, a menu button on the left and a replay button on the right. Menu and
 * Back/Escape report CANCEL_BUTTON_ID to closeListener, and replay reports OK_BUTTON_ID. Each
 * reports at once, with no closing animation.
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

public class GameOverPopup extends PopupLayer {

	Group group;
	public GameOverPopup(BaseApplication application) {
		super(application);
	}
	
	@Override
	protected void init() {
		super.init();
		group = new Group();
		group.width = screenWidth;
		group.height = 300f*ScreenUtils.get().scaleY;
		group.x = 0;
		group.y = (screenHeight - group.height)/2;
		
		Label lbl = new Label("Game Over!", new Label.LabelStyle(res().debussy42, Color.YELLOW));
		lbl.width = screenWidth;
		lbl.height = 100f;
		// centered
		lbl.setAlignment(1);
		lbl.x = 0;
		lbl.y = 100*ScreenUtils.get().scaleY;
		group.addActor(lbl);
		
		CustomButton menuBtn = new CustomButton("menu", res().gameTextureMap.get("menu"), res().gameTextureMap.get("menu"));
		// The menu button sits 60 scaled units in from the left edge, and the replay button keeps
		// the same margin on the right.
		menuBtn.x = 60*ScreenUtils.get().scaleX;
		menuBtn.y = 10*ScreenUtils.get().scaleY;
		menuBtn.scaleX = ScreenUtils.get().scaleX;
		menuBtn.scaleY = ScreenUtils.get().scaleY;
		menuBtn.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor view, float touchX, float touchY) {
				closeListener.onPopupClose(CANCEL_BUTTON_ID);		
			}
		});
		group.addActor(menuBtn);
		
		CustomButton nextBtn = new CustomButton("replay", res().gameTextureMap.get("replay"), res().gameTextureMap.get("replay"));
		// Right margin: subtract the region width plus 60, scaled by scaleX. With group width 480,
		// region width 100 and scaleX 1, x is 480 - 160 = 320.
		nextBtn.x = group.width - (nextBtn.getRegion().getRegionWidth()+60)*ScreenUtils.get().scaleX;
		nextBtn.y = 2*ScreenUtils.get().scaleY;
		nextBtn.scaleX = ScreenUtils.get().scaleX;
		nextBtn.scaleY = ScreenUtils.get().scaleY;
		nextBtn.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor view, float touchX, float touchY) {
				// OK_BUTTON_ID is the replay choice, which lets the caller tell it apart from
				// returning to the menu.
				closeListener.onPopupClose(OK_BUTTON_ID);		
			}
		});
		group.addActor(nextBtn);
		
		
		root.addActor(group);

	}
	
	public ResourceHolder res() {
		return ResourceHolder.get();
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		switch (keyCode) {
		case Input.Keys.BACK:
		case Input.Keys.ESCAPE:
			closeListener.onPopupClose(CANCEL_BUTTON_ID);
			return true;
		default:
			return super.onKeyDown(keyCode);
		}
	}
}
