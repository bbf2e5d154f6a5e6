package com.draderix.game.base.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Thin wrapper over the libGDX Preferences file named by fileName.
 */
public class LocalData {
    private Preferences preference;

    public LocalData(String fileName){
        preference = Gdx.app.getPreferences(fileName);
    }

    /**
     * Reads return defValue when the key is absent. Each put is flushed at once, so it is kept and
     * read back.
     */
    public int getInt(String key, int defValue){
        return preference.getInteger(key,defValue);
    }

    public void putInt(String key, int value){
        preference.putInteger(key,value);
        preference.flush();
    }

    public boolean getBool(String key, boolean defVal) { return preference.getBoolean(key,defVal);}

    public void putBool(String key, boolean value) { preference.putBoolean(key,value); preference.flush();}

    public String getString(String key,String def){return preference.getString(key,def);}

    public void putString(String key, String def){preference.putString(key,def); preference.flush();}
}
