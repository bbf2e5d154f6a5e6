/* Stand-in for the game engine the game is written for (stubs/gdx, see README): plain code that lets the game run; it renders and plays nothing. */
package com.badlogic.gdx.scenes.scene2d;

/** Runs over duration seconds from the target's values when it starts; tells its listener once. */
public abstract class Action {
	protected Actor target;
	protected float duration;
	private float taken;
	private boolean started, done;
	private OnActionCompleted listener;

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public void setTarget(Actor target) { this.target = target; }

	public boolean isDone() { return done; }

	public void act(float delta) {
		if (done) return;
		if (!started) {
			started = true;
			begin();
		}
		taken += delta;
		float percent = duration <= 0 ? 1 : Math.min(1, taken / duration);
		update(percent);
		if (percent >= 1) finish();
	}

	protected void finish() {
		done = true;
		if (listener != null) listener.completed(this);
	}

	protected void begin() {
	}

	protected void update(float percent) {
	}
}
