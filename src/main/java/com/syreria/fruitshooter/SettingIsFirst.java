/*
 * Lazily created singleton that stores two booleans, each in its own private SharedPreferences
 * file whose key equals the file name; isFirst defaults to true and isJh to false. getInstance
 * opens both files and must run before any getter or setter, since the static preference fields
 * start as null. Setters write and commit at once, and the instance fields only keep the last
 * value written.
 */
package com.syreria.fruitshooter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SettingIsFirst {
	
	private static final String FILENAME = "shuiguoippl";
	private static final String ISJH = "shuiguoippldd";
	private static SharedPreferences sp;
	private static SharedPreferences isJh_sp;
	private boolean isFirst;
	private boolean isJh;
	private static SettingIsFirst settingisfirst;
	
	private SettingIsFirst(Context context){
		
	}
	
	public static synchronized SettingIsFirst getInstance(Context context){
		if (sp == null) {
			sp = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		}
		if (isJh_sp == null) {
			isJh_sp = context.getSharedPreferences(ISJH, Context.MODE_PRIVATE);
		}
		if (settingisfirst == null) {
			settingisfirst = new SettingIsFirst(context);
		}
		return settingisfirst;
	}
	
	public boolean isFirst(){
		boolean isfA = sp.getBoolean(FILENAME, true);
		return isfA;
	}
	
	public void setFirst(boolean isFirst){
		this.isFirst = isFirst;
		Editor editor = sp.edit();
		editor.putBoolean(FILENAME, this.isFirst);
		editor.commit();
	}
	
	public boolean isJh(){
		boolean isJhA = isJh_sp.getBoolean(ISJH, false);
		return isJhA;
	}
	
	public void setJh(boolean isJh){
		this.isJh = isJh;
		Editor editor = isJh_sp.edit();
		editor.putBoolean(ISJH, this.isJh);
		editor.commit();
	}
	
	

}
