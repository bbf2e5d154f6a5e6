/*
 * Builds and runs the game's main menu: a scaled background and title, then four buttons that
 * start off-screen and slide into place one after another. Each slide is started from the
 * completion listener of the one before, so the order is play, level, more, then rate. All four
 * buttons share one click listener that tells them apart by actor name. Play checks the saved
 * challenge level in local data and either starts at level 0 or asks, through a popup, whether to
 * continue or start over. Back or Escape exits the app.
 */
package com.syreria.fruitshooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.syreria.fruitshooter.MainApplication;
import com.syreria.fruitshooter.popup.ContinueConfirmPopup;
import com.syreria.fruitshooter.res.IResource;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.PopupLayer;
import com.draderix.game.base.StageScreen;
import com.draderix.game.base.ui.CustomButton;
import com.draderix.game.base.ui.CustomImage;
import com.draderix.game.base.utils.TextureAtlasUtils;

public class MenuScreen extends StageScreen implements IResource{
	
	CustomButton soundBtn;
	
	public MenuScreen(BaseApplication application) {
		super(application);
	}

	@Override
	protected void init() {
		super.init();
		
		// Catching the back key keeps Android from closing the activity itself, so the key reaches
		// onKeyDown below.
		Gdx.input.setCatchBackKey(true);
		CustomImage img = new CustomImage(res().bg);
		img.x = 0;
		img.y = 0;
		img.scaleX = ScreenUtils.get().scaleX;
		img.scaleY = ScreenUtils.get().scaleY;
		root.addActor(img);
		
		CustomImage title = TextureAtlasUtils.createImage(
				res().gameTexture, "fruitshooter");
		title.x = 10 * ScreenUtils.get().scaleX;
		title.y = 520 * ScreenUtils.get().scaleY;
		title.scaleX = ScreenUtils.get().scaleX;
		title.scaleY = ScreenUtils.get().scaleY;
		root.addActor(title);
		
		CustomButton playBtn = new CustomButton("play",
				res().gameTexture.findRegion("play"),
				res().gameTexture.findRegion("play"));
		// The x is set to minus the region width, so the button starts just past the left edge and
		// is hidden until its slide runs.
		playBtn.x = -playBtn.getRegion().getRegionWidth();
		playBtn.y = 393 * ScreenUtils.get().scaleY;
		playBtn.scaleX = ScreenUtils.get().scaleX;
		playBtn.scaleY = ScreenUtils.get().scaleY;
		playBtn.setClickListener(btnClickListener);
		root.addActor(playBtn);
		
		final CustomButton levelBtn = new CustomButton("level",
				res().gameTexture.findRegion("levelbtn"),
				res().gameTexture.findRegion("levelbtn"));
		// This starts 10 pixels past the right edge, so the level button slides in from the right
		// while play and rate come from the left.
		levelBtn.x = screenWidth +10;
		levelBtn.y = 382 * ScreenUtils.get().scaleY;
		levelBtn.scaleX = ScreenUtils.get().scaleX;
		levelBtn.scaleY = ScreenUtils.get().scaleY;
		levelBtn.setClickListener(btnClickListener);
		root.addActor(levelBtn);
		
		final CustomButton rateBtn = new CustomButton("rate",
				res().gameTexture.findRegion("ratebtn"),
				res().gameTexture.findRegion("ratebtn"));
		rateBtn.x = -rateBtn.getRegion().getRegionWidth();
		rateBtn.y = 225 * ScreenUtils.get().scaleY;
		rateBtn.scaleX = ScreenUtils.get().scaleX;
		rateBtn.scaleY = ScreenUtils.get().scaleY;
		rateBtn.setClickListener(btnClickListener);
		root.addActor(rateBtn);
		
		final CustomButton moreBtn = new CustomButton("more",
				res().gameTexture.findRegion("morebtn"),
				res().gameTexture.findRegion("morebtn"));
		moreBtn.x = screenWidth + 10;
		moreBtn.y = 309 * ScreenUtils.get().scaleY;
		moreBtn.scaleX = ScreenUtils.get().scaleX;
		moreBtn.scaleY = ScreenUtils.get().scaleY;
		moreBtn.setClickListener(btnClickListener);
		root.addActor(moreBtn);
		
		// Slide the buttons in one after another
		Action moveTo1 = MoveTo.$(170 * ScreenUtils.get().scaleX,
				418 * ScreenUtils.get().scaleY, 0.2f);
		// When play finishes moving, this listener starts the level button's move; each nested
		// listener then starts the next, giving the order play, level, more, rate, with 0.2
		// seconds for each.
		moveTo1.setCompletionListener(new OnActionCompleted(){
			@Override
			public void completed(Action action) {
				
				// This inner moveTo1 hides the outer one, so the action passed to levelBtn is this
				// new action, not the one that just finished.
				Action moveTo1 = MoveTo.$(42 * ScreenUtils.get().scaleX, 
						332 * ScreenUtils.get().scaleY, 0.2f);
				moveTo1.setCompletionListener(new OnActionCompleted(){
					@Override
					public void completed(Action action) {
						Action moveTo1 = MoveTo.$(81 * ScreenUtils.get().scaleX, 
								240 * ScreenUtils.get().scaleY, 0.2f);
						moveTo1.setCompletionListener(new OnActionCompleted(){
							@Override
							public void completed(Action action) {

								Action moveTo1 = MoveTo.$(145 * ScreenUtils.get().scaleX, 
										155 * ScreenUtils.get().scaleY, 0.2f);
								rateBtn.action(moveTo1);
							}
						});
						moreBtn.action(moveTo1);
					}
				});
				levelBtn.action(moveTo1);
			}
		});
		// Only this first action is started here; each of the other three begins only after the
		// one before it completes.
		playBtn.action(moveTo1);
	}
	
	@Override
	public boolean onKeyDown(int keycode) {
		// The app exits, but the key is still passed to the superclass, whose result is returned.
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			Gdx.app.exit();
		}
		return super.onKeyDown(keycode);
	}
	
	/**
	 * Buttons are matched by the name given to each CustomButton when it is built, so a renamed
	 * button matches no branch and does nothing.
	 */
	ClickListener btnClickListener = new ClickListener() {
		
		@Override
		public void click(Actor actor, float x, float y) {
			if("play".equals(actor.name)) {
				// A missing key reads as 0, which sends the player straight to a new game with no
				// popup.
				final int curLevel = res().localData.getInt("ChallengeLevel", 0);
				if(curLevel > 0) {
					ContinueConfirmPopup popup = new ContinueConfirmPopup(application);
					popup.setCloseListener(new PopupLayer.PopupCloseListener() {
						@Override
						public void onPopupClose(int id) {
							switch (id) {
							// curLevel is final so this listener can capture it; the new screen
							// starts at that saved level.
							case ContinueConfirmPopup.BTN_CONTINUE:
								// continue from the saved level
								application.closePopup();
								application.setScreen(
										new ChallengeGameScreen(application, curLevel, 
												1));
								break;
							case ContinueConfirmPopup.BTN_NEW_GAME:
								// restart from the first level
								application.closePopup();
								// The saved level is set to 0 and the levels are reset before the
								// new screen is built, so both start from the first level.
								res().localData.putInt("ChallengeLevel", 0);
								res().resetLevels();
								application.setScreen(
										new ChallengeGameScreen(application, 0, 
												1));
								break;
							case PopupLayer.CANCEL_BUTTON_ID:
								application.closePopup();
								break;
							default:
								break;
							}
						}
					});
					application.showPopup(popup);
				} else {
					application.setScreen(
							new ChallengeGameScreen(application, 0, 1));
				}
			} else if("rate".equals(actor.name)) {
				((MainApplication)application).rateIt();
			} else if("more".equals(actor.name)) {
				((MainApplication)application).moreGames();
			}
			 else if("level".equals(actor.name)) {
				 application.setScreen(new LevelScreen(application));
			}
		}
	};


	/**
	 * Every res() call returns the shared ResourceHolder singleton, so all screens read the same
	 * textures and local data.
	 */
	@Override
	public ResourceHolder res() {
		return ResourceHolder.get();
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
}
