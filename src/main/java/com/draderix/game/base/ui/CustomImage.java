/*
 * An actor that draws one texture region at its position, origin, size, scale and rotation, tinted
 * by its color times the parent alpha, and that can report a click on press.
 */
package com.draderix.game.base.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

public class CustomImage extends Actor {
	private ClickListener clickListener;

	protected TextureRegion region;
	
	
	/**
	 * The constructors without a region leave region null, so setRegion must run before draw or
	 * calcOrigin.
	 */
	public CustomImage(){
		
	}

	public CustomImage(String name) {
		super(name);
	}

	public CustomImage(String name, TextureRegion region) {
		super(name);
		this.region = region;
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
	}
	
	public CustomImage(TextureRegion region) {
		this.region = region;
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
	}
	
	public CustomImage(String name, TextureAtlas.AtlasRegion region) {
		super(name);
		this.region = region;
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
	}

	/**
	 * Also resets width and height to the region's pixel size, discarding any earlier size.
	 */
	public void setRegion(TextureRegion region) {
		this.region = region;
		this.width = region.getRegionWidth();
		this.height = region.getRegionHeight();
	}

	public TextureRegion getRegion() {
		return region;
	}
	
	public void calcOrigin(){
		// Integer division, so an odd width of 33 gives an origin of 16.
		originX = region.getRegionWidth() / 2;
		originY = region.getRegionHeight() / 2;
	}

	
	public void act(float delta){
		super.act(delta);
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
	
	public Actor hit(float x, float y){
		// The strict bounds in local coordinates exclude the edges: with a width of 40, an x of 0
		// or 40 misses.
		return x > 0 && x < this.width && y > 0 && y < this.height ? this : null;
	}
	
	public void setClickListener(ClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	public boolean touchDown(float x, float y, int pointer) { 
		
		// With a listener set, the click fires on press and the touch is claimed; otherwise Actor
		// decides.
		if (clickListener != null){
			clickListener.click(this, x, y);
			return true;
		}else{
			return super.touchDown(x, y, pointer);
		}
	}
}
