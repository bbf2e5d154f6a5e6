/*
 * Loads and holds the framework's logo texture, default font and atlas regions in one shared
 * instance that is created on first use. Callers run load() before reading any field, because
 * every field stays null until then. unload() disposes the three resources this class creates; the
 * atlas regions belong to the atlas and are released with it.
 */
package com.draderix.game.base.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class FrameworkAsset {
    public Texture compLogo;

    public TextureAtlas.AtlasRegion popupBg;
    public TextureAtlas.AtlasRegion btnResumeNormal;
    public TextureAtlas.AtlasRegion btnResumeActive;
    public BitmapFont defaultFont;
    private TextureAtlas frameworkTexture;
    private static FrameworkAsset instance = null;

    public static FrameworkAsset get(){
        if(instance == null){
            instance = new FrameworkAsset();
        }

        return instance;
    }

    public void load(){
        compLogo = new Texture(Gdx.files.internal("framework/logo.png"));

        defaultFont = new BitmapFont(Gdx.files.internal("framework/default.fnt"),false);
        defaultFont.setColor(Color.BLUE);
        frameworkTexture = new TextureAtlas("framework/framework.pack");

        // The atlas must be created first, since the regions are looked up in it; a name missing
        // from the pack leaves the field null.
        btnResumeActive = frameworkTexture.findRegion("resumeActive");
        btnResumeNormal = frameworkTexture.findRegion("resumeNormal");

        popupBg = frameworkTexture.findRegion("popupBg");
    }

    public void unload(){
        // The null checks let unload run even if load never ran.
        if(compLogo != null)   compLogo.dispose();
        if(defaultFont != null)   defaultFont.dispose();
        if(frameworkTexture != null)   frameworkTexture.dispose();
    }
}
