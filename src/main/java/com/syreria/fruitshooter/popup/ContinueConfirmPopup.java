/*
 * Popup asking whether to continue the saved game or start a new one. init slides a panel in from
 * the left edge to the center of the screen over 0.4 seconds. Either button, or Back/Escape, calls
 * beforeClose, which slides the panel off to the right. Only when that slide ends does it report
 * BTN_CONTINUE, BTN_NEW_GAME or CANCEL_BUTTON_ID to closeListener.
 */
package com.syreria.fruitshooter.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.PopupLayer;
import com.draderix.game.base.ui.CustomButton;
import com.draderix.game.base.ui.NinePatchActor;

public class ContinueConfirmPopup extends PopupLayer {

	public static final int BTN_CONTINUE = 3;
	public static final int BTN_NEW_GAME = 4;

	ConfirmPanelGroup confirmPanel;
	
	/**
	 * Buttons are told apart by the name given to CustomButton, so these strings must match the
	 * names used in ConfirmPanelGroup.
	 */
	private ClickListener btnClick = new ClickListener() {
		
		@Override
		public void click(Actor view, float touchX, float touchY) {
			if ("continue".equals(view.name)) {
				beforeClose("continue");
			} else if("newgame".equals(view.name)) {
				beforeClose("newgame");
			}
		}
	};
	
	public ContinueConfirmPopup(BaseApplication application) {
		super(application);
	}
	
	@Override
	protected void init() {
		super.init();
		// Catches the Android Back key so it reaches onKeyDown instead of being handled by the
		// system.
		Gdx.input.setCatchBackKey(true);
		confirmPanel = new ConfirmPanelGroup();
		// Starts just off the left edge and vertically centered. For example, with screenHeight
		// 800 and panel height 140, y is 330.
		confirmPanel.x = -confirmPanel.width;
		confirmPanel.y = (ScreenUtils.get().screenHeight-confirmPanel.height)/2;
		root.addActor(confirmPanel);

		Action moveTo = MoveTo.$((ScreenUtils.get().screenWidth-confirmPanel.width)/2, (ScreenUtils.get().screenHeight-confirmPanel.height)/2, .4f);
		confirmPanel.action(moveTo);
	}
	
	
	private void beforeClose(final String actionStr) {

		// Keeps the same y and moves x to screenWidth, so the panel leaves past the right edge.
		// Any actionStr other than the three handled below leaves it off screen without notifying
		// closeListener.
		Action moveTo = MoveTo.$(ScreenUtils.get().screenWidth, (ScreenUtils.get().screenHeight-confirmPanel.height)/2, .4f);

		moveTo.setCompletionListener(new OnActionCompleted() {
			@Override
			public void completed(Action action) {
				if ("continue".equals(actionStr)) {
					closeListener.onPopupClose(BTN_CONTINUE);
				} else if("newgame".equals(actionStr)){
					closeListener.onPopupClose(BTN_NEW_GAME);
				} else if("cancel".equals(actionStr)) {
					closeListener.onPopupClose(CANCEL_BUTTON_ID);
				}
			}
		});
		
		confirmPanel.action(moveTo);
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode) {
		switch (keyCode) {
		case Input.Keys.BACK:
		case Input.Keys.ESCAPE:
			beforeClose("cancel");
			return true;
		default:
			return super.onKeyDown(keyCode);
		}
	}

	/**
	 * The panel measures 390 by 140 units scaled by ScreenUtils. With scaleX 2 and scaleY 1.5 it
	 * is 780 by 210.
	 */
	private class ConfirmPanelGroup extends Group {

		public ConfirmPanelGroup() {
			
			width = 390 * ScreenUtils.get().scaleX;
			height = 140 * ScreenUtils.get().scaleY;
			// The nine-patch keeps edges of 10, 50, 10 and 50 pixels (left, right, top, bottom)
			// unstretched while the middle stretches to the panel size.
			NinePatch panelbg = new NinePatch(res().gameTexture.findRegion("panelbg"), 10,50,10,50);
			NinePatchActor bg = new NinePatchActor(panelbg);
			bg.x = 0;
			bg.y = 0;
			bg.width = width;
			bg.height = height;
			addActor(bg);
			
			
			Label lblMsg = new Label("继续上次保存的游戏？", new Label.LabelStyle(res().debussy26, new Color(0.5f, 0.3f, 0.7f, 1f)));
			lblMsg.width = width;
			// The message fills the upper half of the panel, and the buttons sit in the lower
			// half.
			lblMsg.height = height/2f;
			lblMsg.x = 0;
			lblMsg.y = height/2;
			// centered
			lblMsg.setAlignment(1);
			addActor(lblMsg);
			
			
			CustomButton continueBtn = new CustomButton("continue", res().gameTextureMap.get("continuebtn"),res().gameTextureMap.get("continuebtn"));
			
			continueBtn.x = 10 * ScreenUtils.get().scaleX;
			continueBtn.y = 10*ScreenUtils.get().scaleY;
			continueBtn.scaleX = ScreenUtils.get().scaleX;
			continueBtn.scaleY = ScreenUtils.get().scaleY;
			continueBtn.setClickListener(btnClick);
			addActor(continueBtn);
			
			CustomButton newgameBtn = new CustomButton("newgame", res().gameTextureMap.get("newgamebtn"), res().gameTextureMap.get("newgamebtn"));
			// Right-aligns the button: it subtracts the button width plus a 10-unit margin, both
			// scaled by scaleX. With panel width 390, button width 150 and scale 1, x is 230.
			newgameBtn.x = width - (newgameBtn.width + 10) * ScreenUtils.get().scaleX;
			newgameBtn.y = 10*ScreenUtils.get().scaleY;
			newgameBtn.scaleX = ScreenUtils.get().scaleX;
			newgameBtn.scaleY = ScreenUtils.get().scaleY;
			newgameBtn.setClickListener(btnClick);
			addActor(newgameBtn);

			
		}
	}
	
	public ResourceHolder res() {
		return ResourceHolder.get();
	}
}
