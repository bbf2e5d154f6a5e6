/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts an ApplicationListener in an Activity: once the view has a size, create() and resize(),
 * then a frame every 16 ms on the main Looper (posted runnables, then render()).
 */
public class AndroidApplication extends Activity implements Application {
	private static final long FRAME_MS = 16;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> runnables = new ArrayList<Runnable>();
	private ApplicationListener listener;
	private GameView view;
	private InputProcessor inputProcessor;
	private boolean catchBack, created, running;
	private long lastFrame;
	private float deltaTime;

	/**
	 * Each frame runs on the main Looper, 16 ms after the previous one ends, rather than on the
	 * separate rendering thread the real Android backend drives. deltaTime is the wall time since
	 * the last frame, and it includes time spent in the previous render().
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			List<Runnable> posted = new ArrayList<Runnable>(runnables);
			runnables.clear();
			for (Runnable r : posted) r.run();
			listener.render();
			if (running) handler.postDelayed(this, FRAME_MS);
		}
	};

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		view = new GameView(this);
		Gdx.app = this;
		Gdx.graphics = new Graphics() {
			public int getWidth() { return view.getWidth(); }

			public int getHeight() { return view.getHeight(); }

			public float getDeltaTime() { return deltaTime; }
		};
		Gdx.input = new Input() {
			public void setInputProcessor(InputProcessor processor) { inputProcessor = processor; }

			public void setCatchBackKey(boolean catchBack) { AndroidApplication.this.catchBack = catchBack; }
		};
		Gdx.files = new Files() {
			public FileHandle internal(String path) { return new FileHandle(path, getAssets()); }
		};
		// glClear and glClearColor do nothing here, so nothing is drawn or cleared, unlike the
		// real engine, which clears the OpenGL buffers.
		Gdx.gl = new GL20() {
			public void glClear(int mask) {
			}

			public void glClearColor(float red, float green, float blue, float alpha) {
			}
		};
		return view;
	}

	private void startFrames() {
		if (running || !created) return;
		running = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	private class GameView extends View {
		GameView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (w == 0 || h == 0) return;
			if (!created) {
				created = true;
				requestFocus();
				listener.create();
				listener.resize(w, h);
				startFrames();
			} else {
				listener.resize(w, h);
			}
		}

		public boolean onTouchEvent(MotionEvent event) {
			if (inputProcessor == null) return true;
			int index = event.getActionIndex();
			int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				inputProcessor.touchDown(x, y, pointer, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				inputProcessor.touchDragged(x, y, pointer);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				inputProcessor.touchUp(x, y, pointer, 0);
				break;
			}
			return true;
		}

		/**
		 * Key events go only to keyDown and keyUp. keyTyped is never sent, unlike the real
		 * backend, which also reports typed characters.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && !catchBack) return super.onKeyDown(keyCode, event);
			if (inputProcessor != null) inputProcessor.keyDown(keyCode);
			return true;
		}

		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && !catchBack) return super.onKeyUp(keyCode, event);
			if (inputProcessor != null) inputProcessor.keyUp(keyCode);
			return true;
		}
	}

	@Override
	protected void onPause() {
		if (created) {
			running = false;
			handler.removeCallbacks(frame);
			listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (created) {
			listener.resume();
			startFrames();
		}
	}

	@Override
	protected void onDestroy() {
		running = false;
		handler.removeCallbacks(frame);
		if (created) listener.dispose();
		super.onDestroy();
	}

	public ApplicationType getType() { return ApplicationType.Android; }

	public void postRunnable(Runnable runnable) { runnables.add(runnable); }

	public void exit() {
		handler.post(new Runnable() {
			public void run() { finish(); }
		});
	}

	/** Puts wait in an editor; flush() commits them, and only then do reads see them. */
	public Preferences getPreferences(String name) {
		final SharedPreferences shared = getSharedPreferences(name, Context.MODE_PRIVATE);
		return new Preferences() {
			private SharedPreferences.Editor editor;

			private SharedPreferences.Editor edit() {
				if (editor == null) editor = shared.edit();
				return editor;
			}

			public int getInteger(String key, int defValue) { return shared.getInt(key, defValue); }

			public void putInteger(String key, int value) { edit().putInt(key, value); }

			public boolean getBoolean(String key, boolean defValue) { return shared.getBoolean(key, defValue); }

			public void putBoolean(String key, boolean value) { edit().putBoolean(key, value); }

			public String getString(String key, String defValue) { return shared.getString(key, defValue); }

			public void putString(String key, String value) { edit().putString(key, value); }

			public void flush() {
				if (editor != null) editor.commit();
				editor = null;
			}
		};
	}
}
