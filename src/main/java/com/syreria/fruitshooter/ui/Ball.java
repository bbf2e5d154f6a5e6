/*
 * A fruit ball image whose position is stepped by move, once per call, according to its state.
 * Shooting moves it along a fixed angle and bounces it off side walls 8 scaled pixels from each
 * screen edge. Falling drops it straight down. Jumping gives a short random hop that then turns
 * into a fall. The ball's type picks its texture and its score.
 */
package com.syreria.fruitshooter.ui;

import com.badlogic.gdx.math.MathUtils;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.ui.CustomImage;

public class Ball extends CustomImage{
	
	public static final int STATE_NORMAL = 0;
	public static final int STATE_FALLING = 1;
	public static final int STATE_SHOOTING = 2;
	public static final int STATE_JUMPING = 3;
	
	/**
	 * Pixels moved per move call while shooting, before screen scaling.
	 */
	public static final float SPEED = 30.0f;
	public static final float FALL_SPEED = 7.0f;
	
	private int state = STATE_NORMAL;
	
	private float angle;
	
	/**
	 * Sign of horizontal motion; shooting subtracts dirX times deltaX, so a positive angle first
	 * moves left.
	 */
	private float dirX = 1;
	float deltaX, deltaY;
	
	private int type;
	
	/**
	 * Counts move calls while jumping; on the tenth the upward push is reversed.
	 */
	int jumpedStep = 0;

	public Ball(int type) {
		this.type = type;
		state = STATE_NORMAL;
		init();
	}

	public void beShooted(int angle) {
		state = STATE_SHOOTING;
		this.angle = angle;
		// Angle 0 gives deltaX 0 and deltaY 30 times scaleY, so the ball goes straight up; angle
		// 90 makes deltaX the full 30.
		deltaX = MathUtils.sinDeg(this.angle)* SPEED * ScreenUtils.get().scaleX;
		deltaY = MathUtils.cosDeg(this.angle)* SPEED * ScreenUtils.get().scaleY;
	}
	
	public void stopFlying() {
		state = STATE_NORMAL;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	public void move(float delta) {
		if(state == Ball.STATE_SHOOTING) {
			x -= dirX * deltaX;
			y += deltaY;
			// bounce off the side walls
			if(hitWallLeft() || hitWallRight()) {
				dirX = -dirX;
				x -= dirX * deltaX / 3;
			}
		} else if(state == Ball.STATE_FALLING) {
			y -= deltaY + FALL_SPEED;
		} else if(state == Ball.STATE_JUMPING){
			x += dirX * deltaX;
			y -= deltaY + FALL_SPEED;
			// Example: with deltaY -10, each step moves y by 3 upward; on the tenth step deltaY
			// becomes 5 and deltaX 0, so each later step drops y by 12.
			if(jumpedStep == 10) {
				deltaY = -deltaY / 2;
				deltaX = 0;
			}
			jumpedStep++;
		}
	}
	
	private boolean hitWallLeft() {
		return x <= 8 * ScreenUtils.get().scaleX;
	}
	
	private boolean hitWallRight() {
		return x + width >= ScreenUtils.get().screenWidth - 8* ScreenUtils.get().scaleX;
	}
	
	public boolean hitBall(Ball b) {
		// The check point is a third of a step ahead of this ball's current position.
		float centerX = x - dirX * deltaX/3 ;
		float centerY = y + deltaY/3 ;
		float bCenterX = b.x;
		float bCenterY = b.y;
		float distance = (centerX - bCenterX) * (centerX - bCenterX)
				+ (centerY - bCenterY) * (centerY - bCenterY);
		// For a width of 40, this is 39 times 38, which is 1482, close to the squared width.
		float max = (b.width-1) * (b.width-2);
		return distance <= max;
	}
	
	public void jump() {
		// deltaX ranges from -7 to 8 and deltaY from -23 to -8, so the ball rises at first.
		deltaX = 8 - MathUtils.random() * 15;
		deltaY = -(MathUtils.random() * 15 + 8);
		
		state = STATE_JUMPING;
	}

	private void init() {
		this.setRegion(res().gameTextureMap.get("ball"+type));
	}
	
	public int getScore() {
		// Type 3 scores 15.
		return type * 5;
	}
	
	public ResourceHolder res() {
		return ResourceHolder.get();
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
