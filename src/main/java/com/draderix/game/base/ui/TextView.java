/*
 * An actor that draws a string with a TextureFont at its position and scale, tinted by its color
 * and the parent alpha.
 */
package com.draderix.game.base.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextView extends Actor{
	private String text = null;
	private TextureFont textureFont;
	
	public TextView(TextureFont textureFont, String text){
		this.text = text;
		this.textureFont = textureFont;
	}

	public TextView(String name, TextureFont textureFont, String text) {
		super(name);
		this.text = text;
		this.textureFont = textureFont;
	}
	
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    	// Null or empty text skips drawing and leaves the batch color unchanged.
    	if (text != null && !"".equals(text)){
	    	batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
	    	textureFont.render(batch, text, x, y, scaleX, scaleY);

    	}
    	
    }

	@Override
	public Actor hit(float x, float y) {
		// Returning null means this actor never becomes the target of a touch.
		return null;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
