/*
 * Animates a switch between two screens using two captured textures. init() places them side by
 * side, update() slides both left together, and render() draws them. The listener set through
 * setCompleteListener is called whenever an update finds the new image at x zero or below.
 */
package com.draderix.game.base.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.BatchScreen;

/**
 * Slides the old screenshot out to the left while the new one follows from the right, over
 * TRANSIT_DURATION seconds with pow3 easing.
 */
public class TransitionScreen extends BatchScreen {
    private static final float TRANSIT_DURATION = 0.5f;
    private Sprite oldScreenShot, newScreenShot;
    private float oldX, newX, timer;

    private OnActionCompleted completeListener;

    public TransitionScreen(BaseApplication application, Texture oldScreenShot, Texture newScreenShot){
        super(application);
        this.oldScreenShot = new Sprite(oldScreenShot);
        // A 180-degree rotation followed by a horizontal flip amounts to a vertical flip of the
        // image.
        this.oldScreenShot.rotate(180);

        this.oldScreenShot.flip(true,false);

        this.newScreenShot = new Sprite(newScreenShot);
        this.newScreenShot.rotate(180);
        this.newScreenShot.flip(true,false);
    }

    @Override
    public void init() {
        super.init();
        // The new image starts one screen width to the right, just off the visible area.
        oldX = 0f; newX = screenWidth;

        oldScreenShot.setPosition(oldX, 0);
        newScreenShot.setPosition(newX, 0);

        timer = 0f;
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        timer+= delta;

        float alpha = Math.min(1f, timer / TRANSIT_DURATION);
        float slideAlpha = Interpolation.pow3.apply(alpha);

        // At timer 0.25, alpha is 0.5 and pow3 gives 0.5, so both images sit half a screen to the
        // left. From 0.5 s on, the offset is a full width, and the new image reaches x 0 when it
        // is as wide as the screen.
        float offset = Gdx.graphics.getWidth() * slideAlpha;
        oldScreenShot.setPosition(-offset, 0);
        newScreenShot.setPosition(-offset + oldScreenShot.getWidth(), 0);

        if(newScreenShot.getX() <= 0f && completeListener != null){
            completeListener.completed(null);
        }
    }

    @Override
    protected void render() {
        super.render();

        batch.begin();
        oldScreenShot.draw(batch);
        newScreenShot.draw(batch);
        batch.end();
    }

    public void setCompleteListener(OnActionCompleted completeListener){
        this.completeListener = completeListener;
    }
}
