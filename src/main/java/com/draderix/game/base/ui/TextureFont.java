package com.draderix.game.base.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Bitmap font built from atlas regions named after each character. Only lower-case letters, digits
 * and four symbols are mapped.
 */
public class TextureFont {

    public float LETTER_OFFSET = 23; 
	public float DEF_HEIGHT = 34;
	public float DEF_WIDTH = 34;

	
	private ObjectMap<Character, TextureRegion> charsMap = new ObjectMap<Character, TextureRegion>();


    public TextureFont(TextureAtlas fontTexture) {

        String tmp = "abcdefghijklmnopqrstuvwxyz1234567890";
    	for(int i = 0; i < tmp.length(); i++){
    		charsMap.put(tmp.charAt(i), fontTexture.findRegion(String.valueOf(tmp.charAt(i))));
    	}
    	
    	//add some special character
    	charsMap.put(':', fontTexture.findRegion("colon"));
    	charsMap.put('+', fontTexture.findRegion("plus"));
    	charsMap.put('-', fontTexture.findRegion("minus"));
    	charsMap.put(' ', fontTexture.findRegion("space"));
    }
    
    /** Render bitmapped text
     * @param batch - a valid spritebatch reference
     * @param text - the text we're rendering
     * @param x - starting x coordinate of rendering
     * @param y - starting y coordinate of rendering
     * @param scaleX - horizontal scaling factor
     * @param scaleY - vertical scaling factor
     */
    public void render(SpriteBatch batch, String text, float x, float y, float scaleX, float scaleY) {
        float drawX = x;
        float drawY = y;
        
        for(int i = 0; i < text.length(); i++){
        	if (text.charAt(i) == ' '){
        		// Steps back so that the glyph after a space starts one space-region width later.
        		// With an offset of 23 and a space width of 10, it steps back 13.
        		drawX -= (LETTER_OFFSET - charsMap.get(' ').getRegionWidth()) * scaleX;
        	}
        	// Each glyph is drawn at the fixed DEF_WIDTH x DEF_HEIGHT size, whatever its region
        	// size is.
        	batch.draw(charsMap.get(text.charAt(i)), drawX, drawY, 0, 0, DEF_WIDTH, DEF_HEIGHT, scaleX, scaleY, 0);
        	drawX+= LETTER_OFFSET * scaleX;
        }
    }
}
