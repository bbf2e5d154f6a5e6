/*
 * An image button that swaps to a pressed region while touched, or dims itself when no distinct
 * pressed region exists, and fires its own click listener on release inside its bounds.
 */
package com.draderix.game.base.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

public class CustomButton extends CustomImage {

	ClickListener clickListener;   
	
	TextureRegion upRegion;
	TextureRegion downRegion;
	
	public CustomButton(){
		
	}
	
	public CustomButton(TextureRegion textureUpRegion, TextureRegion textureDownRegion) {
		super(textureUpRegion); 
		this.upRegion = textureUpRegion;
		this.downRegion = textureDownRegion;
		
	}
	
	public CustomButton(String name, TextureRegion textureUpRegion, TextureRegion textureDownRegion) {
		super(name, textureUpRegion);
		this.upRegion = textureUpRegion;
		this.downRegion = textureDownRegion;
		
	}
	

	public boolean touchDown(float x, float y, int pointer) { 
		// Regions are compared by reference, so passing the same region for both states makes a
		// press show as alpha 0.6 instead.
		if (this.downRegion != this.upRegion){
	    	this.setRegion(downRegion);
		}else{
			color.set(color.r, color.g, color.b, 0.6f);
		}
		
	    return true;
	}
	
	public void touchUp(float x, float y, int pointer) { 
		if (this.downRegion != this.upRegion){
			this.setRegion(upRegion);
		}else{
			color.set(color.r, color.g, color.b, 1f);
		}
	    // The click fires on release, and only when the point still hits this actor, unlike
	    // CustomImage, which fires on press.
	    if (this == hit(x, y) && clickListener != null) clickListener.click(this, x, y);
	}
	
	public void setClickListener(ClickListener clickListener){
		this.clickListener = clickListener;
	}

	
	public void setUpRegion(TextureRegion region){
		this.upRegion = region;
		this.setRegion(this.upRegion);
	}
	
	public void setDownRegion(TextureRegion region){
		this.downRegion = region;
		
	}
}
