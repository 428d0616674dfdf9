/*
 * Reads and writes app settings in the private "Preferences" file. Each instance opens the file on
 * construction, so separate instances share the same stored values. Most setters use commit, which
 * writes on the calling thread; the shake setter uses apply, which writes in the background.
 * Boolean settings default to true, the theme position to 0 and strings to empty.
 */
package com.teltenex.calculator.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置的键
 */

public class SettingsPrefs {

    /**
     * Assigned once in the constructor; every accessor depends on it.
     */
    private SharedPreferences prefs;

    public SettingsPrefs(Context context){
        prefs = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    public void setVoiceEnabled(boolean enable){
        // commit returns a success flag, which is ignored here.
        prefs.edit().putBoolean("voice", enable).commit();
    }

    public boolean isVoiceEnabled(){
        return prefs.getBoolean("voice", true);
    }

    public void setShakeEnabled(boolean enable){
        // The only setter here that uses apply, so its disk write is not finished when the call
        // returns.
        prefs.edit().putBoolean("shake", enable).apply();
    }

    public boolean isShakeEnabled(){
        return prefs.getBoolean("shake", true);
    }

    public void setFirstConvert(boolean enable){
        prefs.edit().putBoolean("is_first_convert", enable).commit();
    }

    public boolean isFirstConvert() {
        // True until setFirstConvert(false) is saved, so a fresh install counts as the first time.
        return prefs.getBoolean("is_first_convert", true);
    }

    public void setFirstIn(boolean enable){
        prefs.edit().putBoolean("is_first_in", enable).commit();
    }

    public boolean isFirstIn() {
        return prefs.getBoolean("is_first_in", true);
    }

    public int getThemePos(){
        // 0 when unset, which makes the expense screen inflate its first layout.
        return prefs.getInt("theme_pos", 0);
    }

    public void setThemePos(int themePos){
        prefs.edit().putInt("theme_pos", themePos).commit();
    }

    public void setRecommendInfo(String recommend){
        prefs.edit().putString("recommend_info", recommend).commit();
    }

    public String getRecommendInfo(){
        return prefs.getString("recommend_info", "");
    }

    public void setRecommendApp(String recommend){
        prefs.edit().putString("recommend_app", recommend).commit();
    }

    public String getRecommendApp(){
        return prefs.getString("recommend_app", "");
    }

    public boolean isFunctionEnabled() {
        // Enabled by default until explicitly set false.
        return prefs.getBoolean("function", true);
    }

    public void setFunctionEnabled(boolean enable) {
        prefs.edit().putBoolean("function", enable).commit();
    }
}
