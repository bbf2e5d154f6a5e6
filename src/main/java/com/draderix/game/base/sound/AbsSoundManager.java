/*
 * Base class for a game's sound registry. Subclasses fill the name-keyed sound and music maps in
 * init(assetManager) through addSound and addMusic, and callers then play, pause or stop entries
 * by name. Every play, pause and stop method silently ignores a name that was never registered.
 */
package com.draderix.game.base.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public abstract class AbsSoundManager{
    protected ObjectMap<String, Sound> soundMap;
    protected ObjectMap<String, Music> musicMap;

    public AbsSoundManager(){
        soundMap = new ObjectMap<String, Sound>();
        musicMap = new ObjectMap<String, Music>();
    }


    public abstract void init(AssetManager assetManager);

    /**
     * Registering a name again replaces the earlier entry.
     */
    protected void addSound(String name, Sound sound){
        soundMap.put(name,sound);
    }

    protected void addMusic(String name, Music music){
        musicMap.put(name,music);
    }

    /**
     * Plays at full volume.
     */
    public void playSound(String sound){
        if(soundMap.containsKey(sound)){
            soundMap.get(sound).play(1f);
        }
    }

    public void playSound(String sound, float vol){
        if(soundMap.containsKey(sound)){
            soundMap.get(sound).play(vol);
        }
    }

    public void playMusic(String music, float vol, boolean loop){
        if(musicMap.containsKey(music)){
            // Volume and looping are set before play(), so they apply to this playback.
            musicMap.get(music).setVolume(vol);
            musicMap.get(music).setLooping(loop);
            musicMap.get(music).play();
        }
    }

    public void pauseMusic(String music){
        if(musicMap.containsKey(music)){
            Music m = musicMap.get(music);
            // The isPlaying check makes pausing or stopping an idle track do nothing.
            if(m.isPlaying()){
                m.pause();
            }
        }
    }

    public void stopMusic(String music){
        if(musicMap.containsKey(music)){
            Music m = musicMap.get(music);
            if(m.isPlaying()){
                m.stop();
            }
        }
    }
    public void dispose(){

    }
}
