/*
 * A libGDX Sprite that also acts as its own Universal Tween Engine accessor. It maps five tween
 * type constants to sprite properties: origin, position and scale as pairs, and rotation and
 * opacity as single values. getValues returns how many values it wrote for each type. Both methods
 * act on this sprite, not on the target argument.
 */
package com.draderix.game.base.sprite;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BaseTweenSprite extends Sprite implements TweenAccessor<BaseTweenSprite> {
    public static final int ORIGIN_XY = 1;
    public static final int POSITION_XY = 2;
    public static final int SCALE_XY = 3;
    public static final int ROTATION = 4;
    public static final int OPACITY = 5;

    public BaseTweenSprite(TextureRegion region){
        super(region);
    }

    public BaseTweenSprite(TextureAtlas.AtlasRegion region) {
        super(region);
    }

    @Override
    public int getValues(BaseTweenSprite target, int tweenType, float[] returnValues) {
        int returnValue = 0;
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = this.getX();
                returnValues[1] = this.getY();
                returnValue = 2;
                break;
            case ORIGIN_XY:
                returnValues[0] = this.getOriginX();
                returnValues[1] = this.getOriginY();
                returnValue = 2;
                break;
            case SCALE_XY:
                returnValues[0] = this.getScaleX();
                returnValues[1] = this.getScaleY();
                returnValue = 2;
                break;
            case ROTATION:
                returnValues[0] = this.getRotation();
                returnValue = 1;
                break;
            case OPACITY:
                // Opacity is read from the alpha channel of the sprite's color.
                returnValues[0] = this.getColor().a;
                returnValue = 1;
                break;
            default:
                // An unknown type trips the assertion when assertions are enabled; otherwise it
                // returns -1.
                assert false;
                returnValue = -1;
                break;
        }
        return returnValue;
    }

    @Override
    public void setValues(BaseTweenSprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_XY:
                setPosition(newValues[0], newValues[1]);
                break;
            case ORIGIN_XY:
                setOrigin(newValues[0], newValues[1]);
                break;
            case SCALE_XY:
                setScale(newValues[0], newValues[1]);
                break;
            case ROTATION:
                setRotation(newValues[0]);
                break;
            case OPACITY:
                Color c = getColor();
                // Only alpha changes; red, green and blue keep their current values, and setColor
                // passes the result back to the sprite.
                c.set(c.r, c.g, c.b, newValues[0]);

                setColor(c);
                break;
            default:
                // With assertions disabled, an unknown type changes nothing.
                assert false;
                break;
        }
    }
}
