/*
 * Shows the framework logo centered and scaled to the screen, with a loading percentage, while the
 * application's asset manager loads. Each update polls the manager. Once loading is done and at
 * least MIN_SHOW_TIME seconds have passed, the listener fires a single time. The logo scale is set
 * in resize(), so resize must run before the first render.
 */
package com.draderix.game.base.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.draderix.game.base.BaseApplication;
import com.draderix.game.base.BatchScreen;
import com.draderix.game.base.asset.FrameworkAsset;

public class SplashScreen extends BatchScreen{
    private static final float MIN_SHOW_TIME = 2f;

    float scaleX;
    float scaleY;

    private float timer = 0f;
    private int  loadingPercent = 0;
    private boolean isFinished = false;
    public interface LoadingFinishListener{
        void onFinished();
    }

    private LoadingFinishListener listener;

    public SplashScreen(BaseApplication application, LoadingFinishListener callback){
        super(application);
        listener = callback;
    }

    @Override
    protected void init(){
        super.init();
    }

    @Override
    protected void render(){
        super.render();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        batch.begin();

        batch.draw(new TextureRegion(FrameworkAsset.get().compLogo),
                (screenWidth - FrameworkAsset.get().compLogo.getWidth())/2 ,
                (screenHeight - FrameworkAsset.get().compLogo.getHeight())/2 + 10,
                FrameworkAsset.get().compLogo.getWidth()/2,FrameworkAsset.get().compLogo.getHeight()/2,
                FrameworkAsset.get().compLogo.getWidth(),FrameworkAsset.get().compLogo.getHeight(), scaleX, scaleY,0f);
        FrameworkAsset.get().defaultFont.setScale(0.9f);
        FrameworkAsset.get().defaultFont.draw(batch,"Loading..." + loadingPercent + "%",0f,20f);
        batch.end();
    }

    @Override
    protected void update(float delta){
        super.update(delta);
        timer+= delta;
        // Progress is read before update() advances loading, so the shown percentage is one frame
        // behind.
        loadingPercent = (int)(application.assetManager.getProgress()* 100);
        // update() runs on every frame, whether or not the minimum time has passed; isFinished
        // keeps the listener from firing again on later frames.
        if(application.assetManager.update() &&  timer >= MIN_SHOW_TIME && !isFinished){
            isFinished = true;


            if(listener != null)    listener.onFinished();
        }
    }

    @Override
    public void resize(int width, int height){
        super.resize(width, height);
        // Scale is measured against an 800x480 design size in landscape and 480x800 in portrait; a
        // 1600x960 landscape screen gives 2.0 on both axes.
        if(application.isLandscape()){
            scaleX = screenWidth / 800f;
            scaleY = screenHeight/480f;
        }else{
            scaleX = screenWidth / 480f;
            scaleY = screenHeight/800f;
        }

    }
}
