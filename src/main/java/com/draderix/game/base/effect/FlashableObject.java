/*
 * Cycles an actor's color through a fixed array, holding each color for duration seconds and
 * passing each change to an optional listener.
 */
package com.draderix.game.base.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FlashableObject {
    private Actor obj;
    private Color[] colors;
    private OnColorChanged colorChanged;
    private int curColor = 0;

    private float waiting;
    private float duration;

    public FlashableObject(Actor obj, Color[] colors, float duration){
        this.obj = obj;
        this.colors = colors;
        this.waiting = 0;
        this.curColor = 0;
        this.duration = duration;

        // The first color is applied at once, so colors must hold at least one entry.
        this.obj.color.set(colors[curColor]);
    }

    public void update(float delta){
        waiting += delta;
        // With a duration of 0.5 and frames of 0.3 s, the switch happens at 0.6; waiting resets to
        // zero, so the extra 0.1 is dropped rather than carried over.
        if(waiting >= duration){
            curColor++;
            if(curColor >= colors.length) curColor = 0;

            obj.color.set(colors[curColor]);
            if(colorChanged != null) colorChanged.onColorChanged(colors[curColor]);
            waiting = 0f;
        }
    }


    public void setColorChanged(OnColorChanged colorChanged){
        this.colorChanged = colorChanged;
    }

    public interface OnColorChanged{
        void onColorChanged(Color curColor);
    }


}
