/*
 * Plays a sequence of texture regions as a frame animation, swapping the drawn region in act as
 * each frame's duration elapses. Constructors and init load the frames with playback stopped.
 * animate starts playback and sets a listener, pause and resume hold and continue the current
 * frame, and stop resets to frame 0. The listener hears each frame change and the completion.
 */
package com.draderix.game.base.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class AnimatedImage extends CustomImage{
	public static interface AnimatedListener{
		public void onCompleted();
		public void onFrameChanged(int index);
	}
	
	protected Array<TextureRegion> frameRegions = null;
	
	/**
	 * One duration per frame, in the same unit as the delta passed to act.
	 */
	protected float[] frameDuration = null;
	protected int currentIndex = 0;
	protected float timeCounter = 0;
	protected int numOfFrame;
	protected boolean isAnimating = false;
	protected boolean isRepeat = false;
	protected AnimatedListener listener = null;
	
	public AnimatedImage(TextureRegion region) {
		super(region);
		this.numOfFrame = 1;
		Array<TextureRegion> regions = new Array<TextureRegion>();
		regions.add(region);
		this.frameRegions = regions;
		this.frameDuration = new float[numOfFrame];
		this.frameDuration[0] = 1000; //very long
		this.isAnimating = false;
		this.isRepeat = false;
		this.timeCounter = 0;
		
	}
	
	public AnimatedImage(Array<TextureRegion> regions, float frameDuration, boolean isRepeat) {
		// The regions list must be non-empty, since frame 0 gives the initial image and size.
		super(regions.get(0));
		this.numOfFrame = regions.size;
		this.frameRegions = regions;
		this.frameDuration = new float[numOfFrame];
		for(int i = 0; i < numOfFrame; i++){
			this.frameDuration[i] = frameDuration;
		}
		this.isAnimating = false;
		this.isRepeat = isRepeat;
		this.timeCounter = 0;
		
	}
	
	public AnimatedImage(Array<TextureRegion> regions, float frameDuration[], boolean isRepeat){
		super(regions.get(0));
		this.numOfFrame = regions.size;
		this.frameRegions = regions;
		// Kept by reference; it needs at least regions.size entries because act indexes it by the
		// current frame.
		this.frameDuration = frameDuration;
		this.isAnimating = false;
		this.isRepeat = isRepeat;
		this.timeCounter = 0;
		
	}
	
	/**
	 * Reuses the actor for new frames, stopped at frame 0, while keeping any listener already set.
	 */
	public void init(Array<TextureRegion> regions, float frameDuration[], boolean isRepeat){
		this.frameRegions = regions;
		this.setRegion(frameRegions.get(0));
		this.numOfFrame = regions.size;
		this.frameDuration = frameDuration;
		this.currentIndex = 0;
		this.isAnimating = false;
		this.isRepeat = isRepeat;
		this.timeCounter = 0;
		
	}
	
	public void animate(AnimatedListener listener){
		this.listener = listener;
		this.isAnimating = true;
	}
	
	public void stop(){
		this.isAnimating = false;
		if(this.listener != null){
			this.listener.onCompleted();
		}
		this.currentIndex = 0;
		this.timeCounter = 0;
		this.listener = null;
	}
	
	public void pause(){
		this.isAnimating = false;
	}
	
	public void resume(){
		this.isAnimating = true;
	}

	
	public void act(float delta){
		if(this.isAnimating){
			boolean isFinished = false;
			timeCounter += delta;
			
			// The strict comparison and the reset to 0 drop leftover time, so one call advances at
			// most one frame; with durations of 0.1 and deltas of 0.06, the second call advances.
			if(timeCounter > frameDuration[currentIndex]){
				currentIndex++;
				if(currentIndex >= numOfFrame){
					currentIndex = 0;
					if(!this.isRepeat){
						isFinished = true;
					}
				}
				
				// A finished non-repeating run stays on the last frame even though currentIndex
				// has wrapped to 0.
				if (!isFinished){
					setRegion(frameRegions.get(currentIndex));
				}	
				
				timeCounter = 0;
				if (isFinished){
					isAnimating = false;
					if(this.listener != null){
						this.listener.onCompleted();
					}
				}else{
					if(this.listener != null){
						this.listener.onFrameChanged(currentIndex);
					}
				}	
			}
		}
		
		super.act(delta);
	}
	
	
}
