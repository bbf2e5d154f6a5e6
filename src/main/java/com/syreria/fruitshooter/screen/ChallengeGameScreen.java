/*
 * Runs one challenge level: init builds the background, limit line, shooter and labels once, and
 * initLevel fills a BallPanel from the chosen level's data. Touch input aims and fires a ball into
 * the panel. Each update polls the panel to re-enable shooting, reload the shooter, refresh the
 * score and compare the lowest row with the limit line, and it lowers the panel on a timer. The
 * level ends either in a win, which saves the score, unlocks the next level and shows a finish
 * popup, or in a game-over popup. The state field and canShoot together decide when a touch may
 * fire.
 */
package com.syreria.fruitshooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.syreria.fruitshooter.MainApplication;
import com.syreria.fruitshooter.popup.GameFinishPopup;
import com.syreria.fruitshooter.popup.GameOverPopup;
import com.syreria.fruitshooter.popup.LevelFinishPopup;
import com.syreria.fruitshooter.res.ChallengeLevelPack;
import com.syreria.fruitshooter.res.IResource;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.ui.Ball;
import com.syreria.fruitshooter.ui.BallPanel;
import com.syreria.fruitshooter.ui.ShootMan;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.PopupLayer;
import com.draderix.game.base.StageScreen;
import com.draderix.game.base.effect.FlashObjectManager;
import com.draderix.game.base.effect.FlashableObject;
import com.draderix.game.base.ui.CustomButton;
import com.draderix.game.base.ui.CustomImage;

import java.util.List;
import java.util.Set;

public class ChallengeGameScreen extends StageScreen implements IResource {
	CustomImage background;
	ShootMan shootMan;
	BallPanel ballPanel;
	Label lblScore;
	Label lblLevel;
	int level;
	ChallengeLevelPack.ChallengeLevel levelInfo;
	CustomButton soundBtn;
	/**
	 * Seconds spent in PLAYING since the panel last dropped; compared against levelInfo.fallTimer.
	 */
	float fallTimer = 0;
	/**
	 * Collects frame time for the panel check block, which runs once this reaches .03 and then
	 * subtracts .01.
	 */
	float updateTime = 0;
	CustomImage limitline;
	/**
	 * Stage y of the limit line; the level is lost once the panel's lowest row reaches it.
	 */
	private float limitY;
	/**
	 * Cleared when a ball is fired and set again only when checkBall reports a resolved shot, so
	 * one ball is in flight at a time.
	 */
	public boolean canShoot = true;
	
	private static final int STATE_WAITING = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_WIN = 2;
	private static final int STATE_LOOSE = 3;
	private static final int STATE_WAIT_FOR_WIN = 4;
	/**
	 * Moves from WAITING to PLAYING on the first accepted touch, then to WAIT_FOR_WIN when no
	 * balls remain, or to LOOSE.
	 */
	public int state = STATE_WAITING;
	
	/**
	 * Taken from the panel at level start; curNumOfTypes is refreshed after each resolved shot,
	 * and both feed shootMan.reload.
	 */
	List<Integer> initNumOfTypes;
	Set<Integer> curNumOfTypes;
	/**
	 * True while limitline is registered with FlashObjectManager, so the flash is added only once
	 * and is removed before the line is reset to white.
	 */
	boolean isFlashing = false;
	
	ClickListener btnClickListener = new ClickListener() {
		public void click(Actor actor, float x, float y) {
			if("challenge".equals(actor.name)) {
				
			}
		}
	};
	/**
	 * 1 sends the back key to MenuScreen; any other value sends it to LevelScreen, which passes 2.
	 */
	int comeFrom;
	
	public ChallengeGameScreen(BaseApplication application, int level, int from) {
		super(application);
		this.level = level;
		comeFrom = from;
	}
	
	@Override
	protected void init() {
		super.init();
		// Lets the back key reach onKeyDown instead of leaving the app.
		Gdx.input.setCatchBackKey(true);
		
		background = new CustomImage(res().bg);
		background.x = 0;
		background.y = 0;
		background.scaleX = ScreenUtils.get().scaleX;
		background.scaleY = ScreenUtils.get().scaleY;
		root.addActor(background);
		
		limitY = screenHeight - 32 * ScreenUtils.get().scaleY - 564 * ScreenUtils.get().scaleX;
		limitline = new CustomImage(res().limitline);
		limitline.width = screenWidth;
		limitline.height = 8 * ScreenUtils.get().scaleY;
		limitline.x = 0;
		limitline.y = limitY;
		root.addActor(limitline);
		
		shootMan = new ShootMan();
		shootMan.x = (screenWidth - shootMan.width)/2;
		shootMan.y = 30 * ScreenUtils.get().scaleY;
		root.addActor(shootMan);
		
		lblLevel = new Label("", new Label.LabelStyle(res().debussy26, Color.YELLOW));
		lblLevel.width = screenWidth - ScreenUtils.get().scaleX * 10;
		lblLevel.height = ScreenUtils.get().scaleY * 40;
		lblLevel.x = ScreenUtils.get().scaleX * 10;
		// 8 is the left alignment constant.
		lblLevel.setAlignment(8);
		root.addActor(lblLevel);
		
		lblScore = new Label("", new Label.LabelStyle(res().debussy26, Color.YELLOW));
		lblScore.width = screenWidth - ScreenUtils.get().scaleX * 10;
		lblScore.height = ScreenUtils.get().scaleY * 40;
		lblScore.x = 0;
		// 16 aligns right, so the score ends 10 scaled units from the right edge.
		lblScore.setAlignment(16);
		root.addActor(lblScore);
		
		initLevel(level);
	}
	
	/**
	 * Also used to retry or advance: it swaps in a new BallPanel and resets state and canShoot. It
	 * needs the labels and shootMan that init creates first.
	 */
	private void initLevel(int level) {
		this.level = level;
		levelInfo = res().challengeLevels.levels.get(level);
		// Levels are indexed from 0, so index 0 shows "Level: 1".
		lblLevel.setText("Level: " + (level+1));
		lblScore.setText("Score: 0");
		
		if(ballPanel != null) {
			root.removeActor(ballPanel);
		}
		
		ballPanel = new BallPanel(levelInfo.data);
		ballPanel.x = 0;
		ballPanel.y = 0;
		root.addActor(ballPanel);
		
		state = STATE_WAITING;
		canShoot = true;
		
		initNumOfTypes = ballPanel.getInitNumOfTypes();
		curNumOfTypes = ballPanel.getCurNumOfTypes();
		
		shootMan.reload(initNumOfTypes, curNumOfTypes, true, ballPanel.getBallCount());
		
		((MainApplication)application).hideAds();
	}

	protected InputProcessor getInputProcessor() {
		return new InputAdapter() {
			public boolean touchDown(int x, int y, int pointer, int button) {
				// The y from touch input counts from the top, so screenHeight - y converts it to
				// stage coordinates before the angle is measured. Only angles from 12 to 168
				// degrees fire: a delta of (0, 100) gives about 90 and shoots, while (100, 10)
				// gives 5 and is ignored.
				if(canShoot && (state==STATE_WAITING || state == STATE_PLAYING)) {
					if(state == STATE_WAITING) {
						state = STATE_PLAYING;
					}
					Vector2 d = shootMan.getDelta(x, screenHeight - y);
					int ang = (int) (MathUtils.atan2(d.y, d.x) * 180/3.14);
					if(ang > 11 && ang < 169) {
						canShoot = false;
						shootMan.shoot(ang, new ShootMan.OnShooted() {
							
							@Override
							public void onShooted(Ball ball) {
								// Converts the ball's position from shooter-relative to panel
								// coordinates.
								ball.x = shootMan.x + ball.x;
								ball.y = shootMan.y + ball.y - ballPanel.y;
								ballPanel.setShootingBall(ball);
								res().sound.playSound("shot");
							}
						});
					}
				}
				
				return false;
			}
			
			public boolean keyDown(int keycode) {
				return ChallengeGameScreen.this.onKeyDown(keycode);
			}
		};
	}
	
	protected void update(float delta) {
		super.update(delta);
		FlashObjectManager.get().update(delta);
		if(state == STATE_PLAYING) {
			updateTime += delta;
			if(updateTime >= .03f) {
				// A negative result means no shot finished this pass; 0 plays the stick sound and
				// a positive value plays the collect sound.
				int shoot = ballPanel.checkBall(delta);
				if(shoot >= 0) {
					canShoot = true;
					// With no balls left there is nothing to reload, so the screen only waits for
					// removals to finish.
					if(ballPanel.getBallCount() == 0) {
						state = STATE_WAIT_FOR_WIN;
					} else {
						curNumOfTypes = ballPanel.getCurNumOfTypes();
						shootMan.reload(initNumOfTypes, curNumOfTypes, false, ballPanel.getBallCount());
					}
					
					if(shoot == 0) {
						res().sound.playSound("stick");
					} else {
						res().sound.playSound("collect");
					}
				}
				updateTime -= .01f;
				
				ballPanel.checkRemoveBalls(.01f);
				lblScore.setText("Score: " + ballPanel.getScore());
				
				// At or below the limit the level is lost; within 53 scaled units above it the
				// line flashes; farther away any flash is stopped.
				if(ballPanel.getLowestRowY() <= limitY) {
					state = STATE_LOOSE;
					onGameOver();
				} else if(ballPanel.getLowestRowY() - limitY < 53 * ScreenUtils.get().scaleX){
					if(!isFlashing) {
						// Copies the current color so the flash alternates it with red every .5
						// seconds, and the hurry sound plays each time the original color returns.
						final Color lineColor = new Color(limitline.color);
						FlashObjectManager.get().addObj(limitline, new Color[]{lineColor, Color.RED}, .5f, new FlashableObject.OnColorChanged() {
							
							@Override
							public void onColorChanged(Color color) {
								if(color.equals(lineColor)) {
									res().sound.playSound("hurry");
								}
							}
						});
						isFlashing = true;
					}
				} else {
					if(isFlashing) {
						FlashObjectManager.get().removeObj(limitline);
						limitline.color.set(Color.WHITE);
						isFlashing = false;
					}
				}
				
			}
			
			fallTimer += delta;
			if(fallTimer >= levelInfo.fallTimer) {
				// Lowers the panel by 10 scaled units over .1 seconds; ads are shown once the
				// panel has dropped below -80.
				final Action move = MoveTo.$(ballPanel.x, (ballPanel.y - 10 * ScreenUtils.get().scaleY), .1f);
				move.setCompletionListener(new OnActionCompleted() {
					public void completed(Action action) {
						fallTimer = 0;
						if(ballPanel.y < -80) {
							((MainApplication)application).showAds();
						}
					}
				});
				ballPanel.action(move);
				// Reset at once as well, so no second drop starts while this move runs.
				fallTimer = 0;
			}
			
		} else if(state == STATE_WAIT_FOR_WIN && ballPanel.getBallCount() == 0){
			// Keeps advancing removals until none remain, then declares the win with the final
			// score.
			if(ballPanel.checkRemoveBalls(.01f) == 0) {
				state = STATE_WIN;
				lblScore.setText("Score: " + ballPanel.getScore());
				onFinish();
			}
		}
	}
	
	/**
	 * Stops any flash, stores this level's score, and, unless this is the last level, unlocks and
	 * records the next one. It then shows a popup whose OK starts the next level or whose cancel
	 * returns to the menu.
	 */
	private void onFinish() {
		((MainApplication)application).showAds();
		if(isFlashing) {
			FlashObjectManager.get().removeObj(limitline);
			limitline.color.set(Color.WHITE);
			isFlashing = false;
		}
		res().sound.playSound("win");
		
		// Overwrites the stored score for this level.
		res().challengeScores[level] = ballPanel.getScore();
		res().saveScores();
		
		if(level < res().challengeLevels.levels.size - 1) {
			res().challengeLevelUnlocked[level+1] = 1;
			res().saveUnlocked();
		}
		
		PopupLayer popup;
		if(level < res().challengeLevels.levels.size - 1) {
			res().localData.putInt("ChallengeLevel", level+1);
			popup = new LevelFinishPopup(application);
			popup.setCloseListener(new PopupLayer.PopupCloseListener() {
				
				@Override
				public void onPopupClose(int id) {
					switch(id) {
					case PopupLayer.OK_BUTTON_ID:
						if(level < res().challengeLevels.levels.size - 1) {
							level++;
					    	// The new level is built before the popup closes.
					    	initLevel(level);
							application.closePopup();
						}
				    	break;
					
					case PopupLayer.CANCEL_BUTTON_ID:
						application.closePopup();
						application.setScreen(new MenuScreen(application));
						break;
					}
				}
			});
		} else {
			popup = new GameFinishPopup(application);
			popup.setCloseListener(new PopupLayer.PopupCloseListener() {
				
				@Override
				public void onPopupClose(int id) {
					switch(id) {
					case PopupLayer.CANCEL_BUTTON_ID:
						application.closePopup();
						application.setScreen(new MenuScreen(application));
						break;
					}
				}
			});
		}
		application.showPopup(popup);
	}
	
	/**
	 * Stops any flash and shows a popup whose OK replays the same level and whose cancel returns
	 * to the menu.
	 */
	private void onGameOver() {
		((MainApplication)application).showAds();
		if(isFlashing) {
			FlashObjectManager.get().removeObj(limitline);
			limitline.color.set(Color.WHITE);
			isFlashing = false;
		}
		res().sound.playSound("gameover");
		
		GameOverPopup popup = new GameOverPopup(application);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			
			@Override
			public void onPopupClose(int id) {
				switch(id) {
				case PopupLayer.OK_BUTTON_ID:
					initLevel(level);
					application.closePopup();
					break;
									
				case PopupLayer.CANCEL_BUTTON_ID:
					application.closePopup();
					application.setScreen(new MenuScreen(application));
					break;
				}
			}
		});
		application.showPopup(popup);
	}
	
	@Override
	public boolean onKeyDown(int keycode) {
		// Leaves for the screen chosen by comeFrom, then still passes the key to the base handler.
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			if(comeFrom == 1) {
				application.setScreen(new MenuScreen(application));
			} else {
				application.setScreen(new LevelScreen(application));
			}
		}
		return super.onKeyDown(keycode);
	}
	
	@Override
	public ResourceHolder res() {
		return ResourceHolder.get();
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
}
