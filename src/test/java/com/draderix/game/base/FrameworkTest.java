/*
 * Exercises framework classes directly rather than through play: the screen transition's slide and
 * completion callback, frame stepping in AnimatedImage and AnimatedSprite, the tween value
 * accessors, the string, random and atlas helpers, LocalData persistence and the music manager.
 * Each test records callbacks into the shared events list and compares it with the exact expected
 * order. The @Before step first launches the game to the menu, so BaseApplication.app and the
 * libGDX backends exist before any of these classes are built.
 */
package com.draderix.game.base;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.utils.Array;
import com.draderix.game.base.data.LocalData;
import com.draderix.game.base.screen.TransitionScreen;
import com.draderix.game.base.sound.AbsSoundManager;
import com.draderix.game.base.sprite.AnimatedSprite;
import com.draderix.game.base.sprite.BaseTextSprite;
import com.draderix.game.base.sprite.BaseTweenSprite;
import com.draderix.game.base.ui.AnimatedImage;
import com.draderix.game.base.utils.RandomUtils;
import com.draderix.game.base.utils.StringUtils;
import com.draderix.game.base.utils.TextureAtlasUtils;
import com.syreria.fruitshooter.GameDriver;
import com.syreria.fruitshooter.screen.MenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The framework parts that the game itself does not call, and the screen transition. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
	/**
	 * Loaded again for each test from the game's packed graphics; the animation and helper tests
	 * read its regions named ball1, ball2 and so on.
	 */
	TextureAtlas atlas;
	/**
	 * Callback log shared by the anonymous listeners; JUnit builds a new test instance per method,
	 * so it starts empty in each test.
	 */
	final List<String> events = new ArrayList<String>();

	@Before
	public void launch() {
		new GameDriver().untilScreen(MenuScreen.class);
		atlas = new TextureAtlas("game/graphics/games.pack");
	}

	@Test
	public void transitionSlidesWithEasingAndHandsOverOnce() {
		// Two blank 480x800 textures serve as the outgoing and incoming screenshots, matching the
		// size passed to resize.
		TransitionScreen t = new TransitionScreen(BaseApplication.app, new Texture(480, 800), new Texture(480, 800));
		t.resize(480, 800);
		t.init();
		t.setCompleteListener(new OnActionCompleted() {
			public void completed(Action action) {
				events.add("done");
			}
		});
		// After 0.125 s the old shot is at -30 and the new one at 450: both have moved 30 pixels
		// left, staying one 480-pixel width apart, with the new shot entering from the right edge.
		t.render(0.125f);
		assertEquals(-30, GameDriver.<com.badlogic.gdx.graphics.g2d.Sprite>get(t, TransitionScreen.class, "oldScreenShot").getX(), 0.01);
		assertEquals(450, GameDriver.<com.badlogic.gdx.graphics.g2d.Sprite>get(t, TransitionScreen.class, "newScreenShot").getX(), 0.01);
		// The total is now 0.425 s and the slide has not completed; the next step brings it to
		// 0.525 s and the listener fires, once, as the single-entry list shows.
		t.render(0.3f);
		assertTrue(events.isEmpty());
		t.render(0.1f);
		assertEquals(Arrays.asList("done"), events);

		// A popup shown while a transition runs keeps the input once it completes.
		BaseApplication.app.setScreen(new MenuScreen(BaseApplication.app));
		// onKeyDown returns the result of adding to the list, which is true, so the key counts as
		// handled.
		BaseApplication.app.showPopup(new PopupLayer(BaseApplication.app) {
			public boolean onKeyDown(int keyCode) {
				return events.add("popup key");
			}
		});
		// A full second of frames lets the menu's transition finish; the key sent afterwards must
		// still reach the popup.
		GameDriver.frames(1000);
		BaseApplication.app.inputProcessor.keyDown(66);
		assertEquals(Arrays.asList("done", "popup key"), events);
	}

	@Test
	public void animatedImageStepsThroughItsFramesAndStops() {
		// Takes ball1 to ball3 as the three frames.
		Array<TextureRegion> frames = TextureAtlasUtils.getAtlasRegions(atlas, "ball", 3);
		AnimatedImage image = new AnimatedImage(frames, new float[] { .1f, .1f, .1f }, false);
		AnimatedImage.AnimatedListener listener = new AnimatedImage.AnimatedListener() {
			public void onCompleted() {
				events.add("end");
			}

			public void onFrameChanged(int index) {
				events.add("frame" + index);
			}
		};
		image.animate(listener);
		// Steps of 0.15 s: the first passes 0.1 s and reports frame 1, the second reaches frame 2
		// at 0.30 s, the third ends the run once that last frame has shown for its 0.1 s, and the
		// fourth adds nothing because the animation has stopped. Frame 0 is never reported, since
		// it shows from the start.
		for (int i = 0; i < 4; i++) image.act(.15f);
		assertEquals(Arrays.asList("frame1", "frame2", "end"), events);
		// After completing, the image keeps showing the last frame.
		assertSame(frames.get(2), image.getRegion());

		// One shared duration holds the last frame as long as the others.
		events.clear();
		AnimatedImage shared = new AnimatedImage(frames, .1f, false);
		shared.animate(listener);
		// Steps of 0.15, 0.15 and 0.05 s: frame 2 appears at 0.30 s and by 0.35 s has shown only
		// 0.05 s of its 0.1 s, so no end event yet.
		shared.act(.15f);
		shared.act(.15f);
		shared.act(.05f);
		assertEquals(Arrays.asList("frame1", "frame2"), events);
	}

	@Test
	public void animatedSpriteRepeatsOrEnds() {
		List<TextureAtlas.AtlasRegion> regions = Arrays.asList(atlas.findRegion("ball1"), atlas.findRegion("ball2"));
		// 100 per frame, which the ticks below show to be milliseconds.
		AnimatedSprite sprite = new AnimatedSprite(regions, 100, false);
		sprite.animate(new AnimatedSprite.AnimatedListener() {
			public void onCompleted() {
				events.add("end");
			}

			public void onFrameChanged(int index) {
				events.add("frame" + index);
			}
		});
		// Seven ticks of 0.016 s make 112 ms, past the first 100 ms boundary, so only frame 1 is
		// reported; six ticks would make 96 ms and report nothing.
		for (int i = 0; i < 7; i++) sprite.tick(.016f);
		assertEquals(Arrays.asList("frame1"), events);
		// Seven more bring it to 224 ms, past the 200 ms end of the second frame, which gives the
		// end event.
		for (int i = 0; i < 7; i++) sprite.tick(.016f);
		assertEquals(Arrays.asList("frame1", "end"), events);
		// A whole extra second adds no events: the sprite built with false does not restart after
		// ending.
		sprite.tick(1f);
		assertEquals(2, events.size());
	}

	@Test
	public void tweenAccessorsReadAndWriteTheirValues() {
		BaseTweenSprite sprite = new BaseTweenSprite(atlas.findRegion("ball1"));
		float[] values = new float[2];
		// setValues and getValues take the target and a type constant; getValues fills the array
		// and returns how many slots it wrote, 2 for position and 1 for rotation.
		sprite.setValues(sprite, BaseTweenSprite.POSITION_XY, new float[] { 3, 4 });
		assertEquals(2, sprite.getValues(sprite, BaseTweenSprite.POSITION_XY, values));
		assertArrayEquals(new float[] { 3, 4 }, values, 0);
		sprite.setValues(sprite, BaseTweenSprite.SCALE_XY, new float[] { 2, 3 });
		assertEquals(2, sprite.getScaleX(), 0);
		sprite.setValues(sprite, BaseTweenSprite.ROTATION, new float[] { 45 });
		assertEquals(1, sprite.getValues(sprite, BaseTweenSprite.ROTATION, values));
		assertEquals(45, values[0], 0);
		// Opacity writes only the alpha channel; red stays at 1.
		sprite.setValues(sprite, BaseTweenSprite.OPACITY, new float[] { .5f });
		assertEquals(.5f, sprite.getColor().a, 0);
		assertEquals(1, sprite.getColor().r, 0);

		// The first constructor argument is null here, and the accessor calls below still work.
		BaseTextSprite text = new BaseTextSprite(null, "a", 1, 2);
		text.setValues(text, BaseTextSprite.POSITION_XY, new float[] { 7, 8 });
		assertEquals(2, text.getValues(text, BaseTextSprite.POSITION_XY, values));
		assertArrayEquals(new float[] { 7, 8 }, values, 0);
		// An unknown type constant such as 99 writes nothing and returns 0.
		assertEquals(0, text.getValues(text, 99, values));
	}

	@Test
	public void stringRandomAndAtlasHelpers() {
		assertEquals("a-b-c", StringUtils.combine(new String[] { "a", "b", "c" }, "-"));
		assertEquals("", StringUtils.combine(new String[0], "-"));
		// padLeft prepends the whole pad string once per missing character: "7" is two short of
		// width 3, so two "00" pads give "00007"; a string already past the width, like "1234",
		// comes back unchanged.
		assertEquals("007", StringUtils.padLeft("7", "0", 3));
		assertEquals("00007", StringUtils.padLeft("7", "00", 3));
		assertEquals("1234", StringUtils.padLeft("1234", "0", 3));
		// Over 200 draws every value lies in -105..-1 and each differs from the one before by more
		// than 1.
		int previous = RandomUtils.randomX();
		for (int i = 0; i < 200; i++) {
			int x = RandomUtils.randomX();
			assertTrue(x >= -105 && x <= -1);
			assertTrue(Math.abs(x - previous) > 1);
			previous = x;
		}
		assertEquals(0, RandomUtils.randomInt(0));
		// Index 0 holds ball1, so names are numbered from 1; index 5 comes back null rather than
		// throwing.
		Array<TextureRegion> regions = TextureAtlasUtils.getAtlasRegions(atlas, "ball", 6);
		assertSame(atlas.findRegion("ball1"), regions.get(0));
		assertNull(regions.get(5));
	}

	@Test
	public void localDataKeepsWhatIsPut() {
		// A second LocalData with the same name reads what the first wrote, so the values live in
		// named storage, not in the instance; a missing key yields the given default.
		LocalData data = new LocalData("framework-test");
		data.putInt("i", 3);
		data.putBool("b", true);
		data.putString("s", "x");
		LocalData again = new LocalData("framework-test");
		assertEquals(3, again.getInt("i", 0));
		assertTrue(again.getBool("b", false));
		assertEquals("x", again.getString("s", ""));
		assertEquals("d", again.getString("none", "d"));
	}

	@Test
	public void musicIsPlayedPausedAndStoppedByName() {
		final boolean[] playing = { false };
		Music music = new Music() {
			public void play() { playing[0] = true; events.add("play"); }
			public void pause() { playing[0] = false; events.add("pause"); }
			public void stop() { playing[0] = false; events.add("stop"); }
			public boolean isPlaying() { return playing[0]; }
			public void setLooping(boolean loop) { events.add("loop" + loop); }
			public void setVolume(float volume) { events.add("vol" + volume); }
		};
		// addMusic registers the track under a name; init gets null here because this override
		// never touches the asset manager.
		AbsSoundManager sounds = new AbsSoundManager() {
			public void init(com.badlogic.gdx.assets.AssetManager assetManager) {
				addMusic("theme", music);
			}
		};
		sounds.init(null);
		// Trace: a pause before any play emits nothing as the track is not playing; play sets
		// volume, then looping, then starts; an unknown name is ignored; pause stops it; the stop
		// right after that pause emits nothing since the track is no longer playing; the second
		// play applies the new volume and looping; the last stop acts because the track is
		// playing.
		sounds.pauseMusic("theme");
		sounds.playMusic("theme", .5f, true);
		sounds.playMusic("unknown", 1f, true);
		sounds.pauseMusic("theme");
		sounds.stopMusic("theme");
		sounds.playMusic("theme", 1f, false);
		sounds.stopMusic("theme");
		assertEquals(Arrays.asList("vol0.5", "looptrue", "play", "pause", "vol1.0", "loopfalse", "play", "stop"), events);
	}
}
