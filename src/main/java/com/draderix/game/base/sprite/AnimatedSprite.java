/*
 * A sprite that steps through atlas regions, showing each one for its own number of milliseconds,
 * either once or in a loop. animate() starts it and sets a listener. tick(delta) must then be
 * called every frame to advance it; it reports each frame change and, for a run that does not
 * repeat, completion. The single-region constructor gives a one-frame sprite that stays still
 * until animate() is called.
 */
package com.draderix.game.base.sprite;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.List;

public class AnimatedSprite extends BaseTweenSprite {
    public interface AnimatedListener{
        void onCompleted();
        void onFrameChanged(int index);
    }

    private int[] frameDuration = null;
    private List<TextureAtlas.AtlasRegion> frameRegions = null;
    protected int currentIndex = 0;
    protected final int numOfFrame;
    private float timeCounter = 0;
    private boolean isAnimating = false, isRepeat = false;

    private AnimatedListener listener = null;

    public AnimatedSprite(TextureAtlas.AtlasRegion region){
        super(region);

        this.numOfFrame = 1;

        List<TextureAtlas.AtlasRegion> list = new ArrayList<>();
        list.add(region);
        this.frameRegions = list;

        // With one long duration, an animated single frame reports completion after ten seconds.
        frameDuration =  new int[]{10000};
        isAnimating = false;
        isRepeat = false;
        timeCounter = 0;
    }

    /**
     * regions must not be empty. Every frame gets the same duration.
     */
    public AnimatedSprite(List<TextureAtlas.AtlasRegion> regions, int frameDuration, boolean isRepeated){
        super(regions.get(0));

        this.numOfFrame = regions.size();
        this.frameRegions = regions;
        this.frameDuration = new int[numOfFrame];
        for (int i=0;i< numOfFrame; i++ )
            this.frameDuration[i] = frameDuration;

        isAnimating = false;
        isRepeat = isRepeated;
        timeCounter = 0;
    }

    /**
     * frameDurations is used as given, so it needs at least one entry for each region.
     */
    public AnimatedSprite(List<TextureAtlas.AtlasRegion> regions, int[] frameDurations, boolean isRepeated){
        super(regions.get(0));

        this.numOfFrame = regions.size();
        this.frameRegions = regions;
        this.frameDuration = frameDurations;

        isAnimating = false;
        isRepeat = isRepeated;
        timeCounter = 0;
    }

    public void animate(AnimatedListener listener){
        this.listener = listener;
        isAnimating = true;
    }

    public void tick(float deltaTime){
        if(isAnimating){
            boolean isFinished = false;

            // Durations are in milliseconds, so seconds are scaled by 1000. A 100 ms frame ticked
            // every 0.03 s changes on the fourth tick, at 120 ms, because the test is strictly
            // greater and the extra 20 ms is dropped.
            timeCounter += 1000 * deltaTime;

            if(timeCounter > frameDuration[currentIndex]){
                currentIndex++;
                // On wrap-around the first region is shown again even when the run does not
                // repeat; that run then stops and reports onCompleted instead of onFrameChanged.
                if(currentIndex >= numOfFrame){
                    currentIndex = 0;
                    if(!isRepeat) isFinished = true;
                }

                setRegion(frameRegions.get(currentIndex));
                timeCounter = 0;

                if(isFinished){
                    isAnimating = false;
                    if(listener != null) listener.onCompleted();
                }else{
                    if(listener != null) listener.onFrameChanged(currentIndex);
                }


            }
        }
    }
}
