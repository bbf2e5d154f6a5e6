/*
 * Shows every challenge level as a tile in a scrollable grid of four columns. Unlocked tiles show
 * the saved score and open ChallengeGameScreen with origin 2 when touched; locked tiles show a
 * lock and ignore touches. Back or escape returns to MenuScreen.
 */
package com.syreria.fruitshooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.StageScreen;
import com.draderix.game.base.ui.CustomImage;
import com.draderix.game.base.utils.TextureAtlasUtils;

public class LevelScreen extends StageScreen {

	public LevelScreen(BaseApplication application) {
		super(application);
	}
	
	protected void init() {
		super.init();
		Gdx.input.setCatchBackKey(true);
		
		CustomImage img = new CustomImage(res().bg);
		img.x = 0;
		img.y = 0;
		img.scaleX = ScreenUtils.get().scaleX;
		img.scaleY = ScreenUtils.get().scaleY;
		root.addActor(img);
		
		// Fills the screen width and all but 80 scaled units of its height, and holds the scroll
		// pane.
		container = new Table();
		stage.addActor(container);
		container.width = screenWidth;
		container.height = screenHeight - 80 * ScreenUtils.get().scaleY;
		
		Group levelsGroup = new Group("levels");
		// For example, 10 levels give 10/4 = 2, and round(2.5) = 3 rows.
		int row = Math.round(res().challengeLevels.levels.size/4 + .5f);
		levelsGroup.width = screenWidth;
		levelsGroup.height = (row+1) * (90 * ScreenUtils.get().scaleX);
		levelsGroup.x = 0;
		// Places the top of the grid at the top of the screen.
		levelsGroup.y = screenHeight - levelsGroup.height;
		
		for(int i=0;i<res().challengeLevels.levels.size;i++) {
			int lvlRow = i/4;
			int lvlCol = i%4;
			final int level = i;
			Group lvlGroup = new Group("Level_" + i) {
				// Always consumes the touch, but opens a level only when its unlock flag is 1.
				public boolean touchDown(float x, float y, int pointer) {
					if(res().challengeLevelUnlocked[level] == 1) {
						// Origin 2 makes the game screen's back key return here.
						application.setScreen(new ChallengeGameScreen(application, level, 2));
					}
					return true;
				} 
			};
			
			lvlGroup.width = 90 * ScreenUtils.get().scaleX;
			lvlGroup.height = 90 * ScreenUtils.get().scaleX;
			CustomImage lvlBg = TextureAtlasUtils.createImage(res().gameTexture, "levelbg");
			lvlBg.width = 90 * ScreenUtils.get().scaleX;
			lvlBg.height = 90 * ScreenUtils.get().scaleX;
			lvlGroup.addActor(lvlBg);
			
			if(res().challengeLevelUnlocked[i] == 1) {
				Label lvlScore = new Label(res().challengeScores[i]+"", new Label.LabelStyle(res().debussy26, new Color(1, .08f, .3f, 1)));
				lvlScore.width = 90 * ScreenUtils.get().scaleX;
				lvlScore.height = 70 * ScreenUtils.get().scaleX;
				lvlScore.y = 20 * ScreenUtils.get().scaleX;
				lvlScore.setAlignment(1);
				lvlGroup.addActor(lvlScore);
			} else {
				CustomImage lock = TextureAtlasUtils.createImage(res().gameTexture, "lock");
				lock.width = 70 * ScreenUtils.get().scaleX;
				lock.height = 70 * ScreenUtils.get().scaleX;
				lock.x = 10 * ScreenUtils.get().scaleX;
				lock.y = 20 * ScreenUtils.get().scaleX;
				lvlGroup.addActor(lock);
			}
			
			Label lvlName = new Label(""+(i+1), new Label.LabelStyle(res().debussy16, new Color(.25f, .41f, 1, 1)));
			lvlName.width = 90 * ScreenUtils.get().scaleX;
			lvlName.height = 20 * ScreenUtils.get().scaleX;
			lvlName.y = 15 * ScreenUtils.get().scaleX;
			lvlName.setAlignment(1);
			lvlGroup.addActor(lvlName);
			
			// Column 2 sits at 15 + 2 * (90 + 30) = 255 scaled units. Rows count down from the top
			// edge, less a 10 unit margin.
			lvlGroup.x = 15 * ScreenUtils.get().scaleX + lvlCol * (lvlGroup.width + 30 * ScreenUtils.get().scaleX);
			lvlGroup.y = levelsGroup.height 
						- 10 * ScreenUtils.get().scaleY 
						- (lvlRow+1) * lvlGroup.height;
			
			levelsGroup.addActor(lvlGroup);
		}
		
		// Lets the level grid scroll inside the container when it is taller than the space
		// available.
		FlickScrollPane scroll = new FlickScrollPane(levelsGroup);
		container.add(scroll).expand().fill();
	}
	
	public boolean onKeyDown(int keycode) {
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			application.setScreen(new MenuScreen(application));
		}
		return super.onKeyDown(keycode);
	}
	
	public ResourceHolder res() {
		return ResourceHolder.get();
	}

	private Table container;
}
