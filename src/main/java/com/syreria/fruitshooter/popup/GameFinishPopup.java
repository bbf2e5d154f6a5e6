/*
 * Popup shown when every level is finished. A full-width group, 300 units tall scaled by scaleY
 * and centered vertically, holds a centered yellow message and a centered menu button. The menu
 * button and the Back or Escape key both report CANCEL_BUTTON_ID to closeListener at once, with no
 * closing animation.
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

public class GameFinishPopup extends PopupLayer {

	Group group;
	public GameFinishPopup(BaseApplication application) {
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
		
		
		Label lbl = new Label("You finish all levels.\n New levels are being updated.\nPlease wait for the update!", new Label.LabelStyle(res().debussy26, Color.YELLOW));
		lbl.width = screenWidth;
		// The label height is a fixed 100 units and is not scaled, while its y and the group
		// height are.
		lbl.height = 100f;
		// centered
		lbl.setAlignment(1);
		lbl.x = 0;
		lbl.y = 100*ScreenUtils.get().scaleY;
		group.addActor(lbl);

		CustomButton menuBtn = new CustomButton("menu", res().gameTextureMap.get("menu"), res().gameTextureMap.get("menu"));
		// Centers the button using its region width scaled by scaleX. With screenWidth 480, region
		// width 120 and scaleX 1, x is 180.
		menuBtn.x = (screenWidth - menuBtn.getRegion().getRegionWidth()*ScreenUtils.get().scaleX)/2;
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
