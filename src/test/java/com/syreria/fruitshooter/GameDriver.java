package com.syreria.fruitshooter;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.draderix.game.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Drives the app as a user does: launch, frames, taps at actors' places, Back. */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	public GameDriver() {
		resetSingletons();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** The app's singletons outlive one test in Robolectric's class loader; a real launch starts without them. */
	public static void resetSingletons() {
		String[][] fields = { { "com.syreria.fruitshooter.res.ResourceHolder", "instance" },
				{ "com.syreria.fruitshooter.utils.ScreenUtils", "instance" },
				{ "com.draderix.game.base.asset.FrameworkAsset", "instance" },
				{ "com.draderix.game.base.effect.FlashObjectManager", "instance" },
				{ "com.draderix.game.base.BaseApplication", "app" },
				{ "com.ad.sdk.manager.AdManager", "uniqueInstance" },
				{ "com.ad.sdk.manager.AdViewManager", "uniqueInstance" },
				{ "com.ad.sdk.util.FilePathUtils", "sInstance" },
				{ "com.syreria.fruitshooter.SettingIsFirst", "settingisfirst" },
				{ "com.syreria.fruitshooter.SettingIsFirst", "sp" },
				{ "com.syreria.fruitshooter.SettingIsFirst", "isJh_sp" } };
		for (String[] f : fields) setStatic(f[0], f[1], null);
	}

	public static void setStatic(String className, String name, Object value) {
		try {
			Field field = Class.forName(className).getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, Class<?> declaring, String name) {
		try {
			Field field = declaring.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The first actor of that name under the group, at any depth. */
	public static Actor find(Group group, String name) {
		for (Actor child : GameDriver.<java.util.List<Actor>>get(group, Group.class, "children")) {
			if (name.equals(child.name)) return child;
			Actor inner = child instanceof Group ? find((Group) child, name) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	public Group root() {
		return get(screen(), com.draderix.game.base.StageScreen.class, "root");
	}

	public static void frames(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	public BaseApplication app() {
		return BaseApplication.app;
	}

	public Object screen() {
		return get(app(), BaseApplication.class, "screen");
	}

	public Object popup() {
		return get(app(), BaseApplication.class, "popupLayer");
	}

	/** Runs frames until that screen is current, 10 s at most. */
	public void untilScreen(Class<?> type) {
		for (int i = 0; i < 500 && !type.isInstance(screen()); i++) frames(20);
		if (!type.isInstance(screen())) throw new AssertionError("still on " + screen());
	}

	public View gameView() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return layout.getChildAt(0);
	}

	/** Touches the game view at a stage point (y up), down then up. */
	public void tap(float stageX, float stageY) {
		touch(MotionEvent.ACTION_DOWN, stageX, stageY);
		touch(MotionEvent.ACTION_UP, stageX, stageY);
		frames(20);
	}

	public void touch(int action, float stageX, float stageY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, stageX, Gdx.graphics.getHeight() - stageY, 0);
		gameView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the middle of an actor, wherever its parents put it. */
	public void tap(Actor actor) {
		float x = actor.width * actor.scaleX / 2, y = actor.height * actor.scaleY / 2;
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		tap(x, y);
	}

	/** A touch below the shooter starts the level without a shot; the panel then drops to the line. */
	public void loseLevel() {
		tap(240, 10);
		for (int i = 0; i < 300 && popup() == null; i++) frames(1000);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(20);
	}
}
