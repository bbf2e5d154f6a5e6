/*
 * Keeps one FlashableObject per actor and advances all of them from a single update(delta) call,
 * so the actors change color on the same clock. Adding an actor that is already present replaces
 * its entry, which restarts its cycle at the first color. get() creates a shared instance on first
 * call, but the public constructor also allows separate managers.
 */
package com.draderix.game.base.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

public class FlashObjectManager {
    public static FlashObjectManager instance;

    public static FlashObjectManager get(){
        if(instance == null)    instance = new FlashObjectManager();
        return instance;
    }

    ObjectMap<Actor, FlashableObject> flashableObjs;

    public FlashObjectManager(){
        flashableObjs = new ObjectMap<Actor, FlashableObject>();

    }

    public void addObj(Actor flashableObj, Color[] colors, float duration){
        flashableObjs.put(flashableObj,new FlashableObject(flashableObj,colors,duration));
    }

    public void addObj(Actor flashableObj, Color[] colors, float duration, FlashableObject.OnColorChanged colorChanged){
        FlashableObject flashable = new FlashableObject(flashableObj, colors, duration);
        flashable.setColorChanged(colorChanged);
        flashableObjs.put(flashableObj, flashable);
    }

    /**
     * Removing an actor stops further changes and leaves it at the color it last got.
     */
    public void removeObj(Actor flashableObj){
        flashableObjs.remove(flashableObj);
    }

    public boolean exists(Actor obj){
        return flashableObjs.containsKey(obj);
    }

    public void update(float delta){
        for (FlashableObject obj : flashableObjs.values()){
            obj.update(delta);
        }
    }
}
