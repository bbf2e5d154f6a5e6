/*
 * Draws a string with a bitmap font at a stored position and exposes that position to the
 * Universal Tween Engine as two values under POSITION_XY. Two pairs of methods read and write the
 * position: getTweenValues/onTweenUpdated and the TweenAccessor pair getValues/setValues. All of
 * them use this object's own coordinates; the target argument is not consulted.
 */
package com.draderix.game.base.sprite;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BaseTextSprite implements TweenAccessor<BaseTextSprite> {

    private BitmapFont font;
    private String text;

    private float x,y;

    public static final int POSITION_XY = 2;

    /**
     * This constructor leaves font and text null, so setFont and setText must be called before
     * draw.
     */
    public BaseTextSprite(){

    }

    public BaseTextSprite(BitmapFont font, String text, float x, float y){
        this.font = font;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public void setPosition(float x, float y){
        this.x = x;
        this.y = y;
    }

    public void draw(SpriteBatch spriteBatch){
        font.draw(spriteBatch, text, x, y);
    }

    /**
     * Returns the number of values written: 2 for POSITION_XY. Any other type returns 0 and leaves
     * the array untouched.
     */
    public int getTweenValues(int tweenType, float[] returnValues) {
        int returnValue = 0;
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = this.x;
                returnValues[1] = this.y;
                returnValue = 2;
                break;

            default:
                break;
        }

        return returnValue;
    }

    /**
     * Tween types other than POSITION_XY are ignored.
     */
    public void onTweenUpdated(int tweenType, float[] newValues) {
        switch (tweenType) {
            case POSITION_XY:
                setPosition(newValues[0], newValues[1]);
                break;

            default:
                break;
        }
    }

    @Override
    public int getValues(BaseTextSprite target, int tweenType, float[] returnValues) {
        int returnValue = 0;
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = this.x;
                returnValues[1] = this.y;
                returnValue = 2;
                break;

            default:
                break;
        }

        return returnValue;
    }

    @Override
    public void setValues(BaseTextSprite target, int tweenType, float[] newValues){
        switch (tweenType) {
            case POSITION_XY:
                setPosition(newValues[0], newValues[1]);
                break;

            default:
                break;
        }
    }

    public void setText(String s){
        this.text = s;
    }

    public float getX(){return x;}
    public float getY(){return y;}
    public void setFont(BitmapFont font){this.font = font;}
}
