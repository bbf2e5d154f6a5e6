/*
 * Draws the shooter: a body, a head, a rotating launcher image, the loaded ball at the launcher's
 * pivot and a smaller waiting ball below it. reload fills the loaded ball (from a random type on
 * the first call, otherwise from the waiting ball's type) and draws a new waiting ball. shoot
 * turns the launcher, then detaches the loaded ball, sets it flying and hands it to a callback.
 * getDelta and getCenter report positions relative to the loaded ball's centre, in the parent's
 * coordinates.
 */
package com.syreria.fruitshooter.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.RotateTo;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.ui.CustomImage;
import com.draderix.game.base.utils.TextureAtlasUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShootMan extends Group{
	CustomImage head;
	/**
	 * The launcher image; shoot rotates it around its centre origin.
	 */
	CustomImage control;
	Ball curBall;
	Ball waitingBall;

	public ShootMan() {
		init();
	}
	
	private void init() {
		width = 100 * ScreenUtils.get().scaleX;
		height = 147 * ScreenUtils.get().scaleY;
		
		CustomImage body = TextureAtlasUtils.createImage(res().gameTexture, "manbody");
		body.x = (width - body.getRegion().getRegionWidth() * ScreenUtils.get().scaleX) / 2;
		body.y = 0;
		body.originX = body.getRegion().getRegionWidth() * ScreenUtils.get().scaleX / 2;
		body.originY = 0;
		body.width = 71 * ScreenUtils.get().scaleX;
		body.height = 76 * ScreenUtils.get().scaleY;
		addActor(body);
		
		head = TextureAtlasUtils.createImage(res().gameTexture, "manhead");
		head.x = (width - head.getRegion().getRegionWidth() * ScreenUtils.get().scaleX) / 2 + 1;
		head.y = 75 * ScreenUtils.get().scaleY;
		head.originX = head.getRegion().getRegionWidth() * ScreenUtils.get().scaleX / 2;
		head.originY = 0;
		head.width = 82 * ScreenUtils.get().scaleX;
		head.height = 80 * ScreenUtils.get().scaleY;
		addActor(head);
		
		control = TextureAtlasUtils.createImage(res().gameTexture, "shot1");
		control.x = (width - 99 * ScreenUtils.get().scaleX) / 2;
		control.y = 20 * ScreenUtils.get().scaleX;
		control.originX = 49 * ScreenUtils.get().scaleX;
		control.originY = 42 * ScreenUtils.get().scaleX;
		control.width = 99 * ScreenUtils.get().scaleX;
		control.height = 84 * ScreenUtils.get().scaleX;
		addActor(control);
		
		// Type-1 placeholder kept hidden until reload replaces it.
		curBall = new Ball(1);
		curBall.originX = 26 * ScreenUtils.get().scaleX;
		curBall.originY = 26 * ScreenUtils.get().scaleX;
		curBall.x = control.x + control.originX - curBall.originX;
		curBall.y = control.y + control.originY - curBall.originX;
		curBall.width = 53 * ScreenUtils.get().scaleX;
		curBall.height = 53 * ScreenUtils.get().scaleX;
		curBall.visible = false;
		addActor(curBall);
		
		waitingBall = new Ball(1);
		waitingBall.originX = 12 * ScreenUtils.get().scaleX;
		waitingBall.originY = 12 * ScreenUtils.get().scaleX;
		waitingBall.x = control.x + control.originX - waitingBall.originX;
		waitingBall.y = 0;
		waitingBall.width = 24 * ScreenUtils.get().scaleX;
		waitingBall.height = 24 * ScreenUtils.get().scaleX;
		waitingBall.visible = false;
		addActor(waitingBall);
	}
	
	public void shoot(final int ang, final OnShooted shootFired) {
		// The launcher turns to ang - 90 over 0.1 seconds, and the ball is launched with the same
		// offset angle only once that turn completes.
		RotateTo rotateTo = RotateTo.$(ang - 90, 0.1f);
		rotateTo.setCompletionListener(new OnActionCompleted() {
			
			@Override
			public void completed(Action action) {
				// The ball leaves this group before being handed on, so the receiver can add it
				// elsewhere.
				removeActor(curBall);
				// Restores full size and a centred origin before launch.
				curBall.width = 53 * ScreenUtils.get().scaleX;
				curBall.height = 53 * ScreenUtils.get().scaleX;
				curBall.originX = curBall.width / 2;
				curBall.originY = curBall.height / 2;
				curBall.beShooted(ang - 90);
				shootFired.onShooted(curBall);
			}
		});
		control.action(rotateTo);
	}
	
	public void reload(List<Integer> initNumOfTypes, Set<Integer> curNumOfTypes, boolean firstTime, int count) {
		if (curBall != null) {
			removeActor(curBall);
		}
		if (firstTime) {
			int type = getRandomFruit(initNumOfTypes, curNumOfTypes, count);
			curBall = new Ball(type);
			curBall.originX = 26 * ScreenUtils.get().scaleX;
			curBall.originY = 26 * ScreenUtils.get().scaleX;
			curBall.x = control.x + control.originX - curBall.originX;
			curBall.y = control.y + control.originY - curBall.originX;
			curBall.width = 53 * ScreenUtils.get().scaleX;
			curBall.height = 53 * ScreenUtils.get().scaleX;
			addActor(curBall);
		}
		else {
			// Later reloads promote the waiting ball's type into the launcher.
			curBall = new Ball(waitingBall.getType());
			curBall.originX = 26 * ScreenUtils.get().scaleX;
			curBall.originY = 26 * ScreenUtils.get().scaleX;
			curBall.x = control.x + control.originX - curBall.originX;
			curBall.y = control.y + control.originY - curBall.originX;
			curBall.width = 53 * ScreenUtils.get().scaleX;
			curBall.height = 53 * ScreenUtils.get().scaleX;
			addActor(curBall);
		}
		removeActor(waitingBall);
		// A fresh waiting ball is drawn on every reload, first time or not.
		waitingBall = new Ball(getRandomFruit(initNumOfTypes, curNumOfTypes, count));
		waitingBall.originX = 12 * ScreenUtils.get().scaleX;
		waitingBall.originY = 12 * ScreenUtils.get().scaleX;
		waitingBall.x = control.x + control.originX - waitingBall.originX;
		waitingBall.y = 0;
		waitingBall.width = 24 * ScreenUtils.get().scaleX;
		waitingBall.height = 24 * ScreenUtils.get().scaleX;
		waitingBall.visible = true;
		addActor(waitingBall);
	}
	
	/**
	 * With exactly two current types, or one type and count above 3, a type from initNumOfTypes
	 * not yet in curNumOfTypes is added first; the result is then drawn uniformly from
	 * curNumOfTypes.
	 */
	public int getRandomFruit(List<Integer> initNumOfTypes, Set<Integer> curNumOfTypes, int count) {
		if ((curNumOfTypes.size() > 1 && curNumOfTypes.size() < 3) || 
				(curNumOfTypes.size() == 1 && count > 3)) {
			boolean addNew = false;
			while (!addNew) {
				// Draws repeatedly until it hits a type the set lacks: with init [1, 2, 4, 5] and
				// current {1, 4}, it ends on 2 or 5.
				int nextInt = MathUtils.random(initNumOfTypes.size() - 1);
				int type = initNumOfTypes.get(nextInt);
				if (!curNumOfTypes.contains(type)) {
					// Changes the set the caller passed in, so the caller sees the added type.
					curNumOfTypes.add(type);
					addNew = true;
				}
			}
		}
		// MathUtils.random(int) includes both ends, so this index spans the whole list.
		int nextInt = MathUtils.random(curNumOfTypes.size() - 1);
		List<Integer> list = new ArrayList<Integer>(curNumOfTypes);
		return list.get(nextInt);
	}
	
	/**
	 * Vector from the loaded ball's centre, in the parent's coordinates, to the point (x, y).
	 */
	public Vector2 getDelta(float x, float y) {
		Vector2 v = new Vector2();
		float dx = x - (this.x + curBall.x + curBall.originX);
		float dy = y - (this.y + curBall.y + curBall.originY);
		v.x = dx;
		v.y = dy;
		return v;
	}
	
	public Vector2 getCenter() {
		return new Vector2(x + curBall.x + curBall.originX, y + curBall.y + curBall.originY);
	}
	
	public ResourceHolder res() {
		return ResourceHolder.get();
	}
	
	public static interface OnShooted {
		void onShooted(Ball b);
	}
}
