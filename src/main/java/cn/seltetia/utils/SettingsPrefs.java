/*
 * Wraps the private "setting" SharedPreferences of the application context behind a lazily created
 * single instance. Every getter and putter reopens the same preferences file, and each put commits
 * synchronously and returns whether the write succeeded.
 */
package cn.seltetia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.seltetia.base.ZKApplication;

public final class SettingsPrefs {

	private static SettingsPrefs instance;
	
	private Context context;
	
	private SettingsPrefs(){
		context = ZKApplication.getInstance().getApplicationContext();
		// Seeds the defaults once. "init" is written last, so the seeding runs again on the next
		// creation if the earlier writes were not all reached.
		if(!getBoolean("init",false)){
			putBoolean("nonWifiDown",true);
			putBoolean("baiduPush",true);
			putBoolean("deleteApk",true);
			putBoolean("init",true);
		}
	}
	
	public static SettingsPrefs getInstance(){
		if(null == instance) instance = new SettingsPrefs();
		return instance;
	}
	
	/**
	 * Missing keys read as 0, so callers cannot tell a stored 0 from an absent key.
	 */
	public int getInt(String key){
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(key,0);
	}
	
	public String getString(String key,String val){
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(key,val);
	}
	
	public boolean putInt(String key,int val){
		SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
		editor.putInt(key, val);
		return editor.commit();
	}
	
	public boolean getBoolean(String key,boolean def){
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(key,def);
	}
	
	public boolean putString(String key,String val){
		SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
		editor.putString(key, val);
		return editor.commit();
	}
	
	public boolean putBoolean(String key,boolean val){
		SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, val);
		return editor.commit();
	}
	
	
}
