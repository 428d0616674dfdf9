/*
 * Stores formula strings in the private "car_must_spend" preferences file through one shared
 * instance. Each setter writes one fixed key with apply. Each getter reads it back with a
 * fallback: some use the matching defaultXxxFormula text and others use an empty string. The
 * default methods only return constant formula text written with the × and ÷ symbols; nothing here
 * evaluates them. The saveString, saveBoolean, loadString and loadBoolean methods give access to
 * arbitrary keys in the same file.
 */
package com.teltenex.calculator.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 公式的保存加载类
 */

public class FormulaPrefs {

    /**
     * One shared instance per process. The static prefs is assigned only once, inside the lock,
     * right before instance is published.
     */
    private static volatile FormulaPrefs instance;
    private static volatile SharedPreferences prefs;
    private static final Object lock = new Object();

    /**
     * Whichever Context first calls this is used to open the file. Later calls return the same
     * instance and ignore their context.
     */
    public static FormulaPrefs getInstance(Context context){
        if (instance == null){
            synchronized (lock){
                if (instance == null){
                    prefs = context.getSharedPreferences("car_must_spend", Context.MODE_PRIVATE);
                    instance = new FormulaPrefs ();
                }
            }
        }
        return instance;
    }

    /**
     * apply saves in the background, so a read right after the call already sees the new value.
     */
    public void saveString(String spKey, String spValue){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(spKey, spValue);
        editor.apply();
    }

    /**
     * Same pattern as saveString, for boolean values.
     */
    public void saveBoolean(String spKey, boolean spValue){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(spKey, spValue);
        editor.apply();
    }

    /**
     * Returns defaultString only when the key has never been written.
     */
    public String loadString(String spKey, String defaultString){
        return prefs.getString(spKey, defaultString);
    }

    public boolean loadBoolean(String spKey, boolean defaultBoolean){
        return prefs.getBoolean(spKey, defaultBoolean);
    }

    /**
     * These texts are used as fallbacks when a key is missing; they are never written to the file
     * by themselves.
     */
    public String defaultPrice1Formula(){
        return "X÷11.7";
    }
    public String defaultPrice2Formula(){
        return "500";
    }
    public String defaultPrice3Formula(){
        return "285+X×0.0095";
    }
    public String defaultPrice4Formula(){
        return "120+X×0.0049";
    }
    public String defaultPrice5Formula(){
        return "X×0";
    }
    public String defaultPrice6Formula(){
        return "X×0.0019";
    }
    public String defaultPrice7Formula(){
        return "X×0.0015";
    }
    public String defaultPrice8Formula(){
        return "X×0.2";
    }
    public String defaultPrice9Formula(){
        return "50";
    }

    /**
     * Setters and getters from here on share fixed keys named after the method; renaming a key
     * string would make earlier saved values unreadable.
     */
    public void setPrice1Formula(String price1Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("price1Formula", price1Formula);
        editor.apply();
    }

    public String getPrice1Formula(){
        // When nothing is stored, this gives the default text rather than an empty string.
        return prefs.getString("price1Formula", defaultPrice1Formula());
    }

    public void setPrice2Formula(String price2Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("price2Formula", price2Formula);
        editor.apply();
    }

    public String getPrice2Formula(){
        return prefs.getString("price2Formula", defaultPrice2Formula());
    }

    public void setPrice3Formula(String price3Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("price3Formula", price3Formula);
        editor.apply();
    }

    public String getPrice3Formula(){
        // Unlike the first two getters, a missing price3Formula gives an empty string. The
        // defaultPrice3Formula text is the fallback for result3Formula instead.
        return prefs.getString("price3Formula", "");
    }

    public void setPrice4Formula(String price4Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("price4Formula", price4Formula);
        editor.apply();
    }

    public String getPrice4Formula(){
        // Same as price3: empty when unset, with its default used by result4Formula.
        return prefs.getString("price4Formula", "");
    }

    public void setPrice5Formula(String price5Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("price5Formula", price5Formula);
        editor.apply();
    }

    public String getPrice5Formula(){
        // Falls back to defaultPrice5Formula.
        return prefs.getString("price5Formula", defaultPrice5Formula());
    }

    public void setResult2Formula(String result2Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result2Formula", result2Formula);
        editor.apply();
    }

    public String getResult2Formula(){
        // Has no default formula; callers get an empty string until one is saved.
        return prefs.getString("result2Formula", "");
    }

    public void setResult3Formula(String result3Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result3Formula", result3Formula);
        editor.apply();
    }

    public String getResult3Formula(){
        // Result keys 3 to 4 fall back to the defaultPriceNFormula with the same number.
        return prefs.getString("result3Formula", defaultPrice3Formula());
    }

    public void setResult4Formula(String result4Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result4Formula", result4Formula);
        editor.apply();
    }

    public String getResult4Formula(){
        return prefs.getString("result4Formula", defaultPrice4Formula());
    }

    public void setResult5Formula(String result5Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result5Formula", result5Formula);
        editor.apply();
    }

    public String getResult5Formula(){
        return prefs.getString("result5Formula", "");
    }

    public void setResult6Formula(String result6Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result6Formula", result6Formula);
        editor.apply();
    }

    public String getResult6Formula(){
        // Result keys 6 to 9 fall back to the defaultPriceNFormula with the same number, as 3 and
        // 4 do.
        return prefs.getString("result6Formula", defaultPrice6Formula());
    }

    public void setResult7Formula(String result7Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result7Formula", result7Formula);
        editor.apply();
    }

    public String getResult7Formula(){
        return prefs.getString("result7Formula", defaultPrice7Formula());
    }

    public void setResult8Formula(String result8Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result8Formula", result8Formula);
        editor.apply();
    }

    public String getResult8Formula(){
        return prefs.getString("result8Formula", defaultPrice8Formula());
    }

    public void setResult9Formula(String result9Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result9Formula", result9Formula);
        editor.apply();
    }

    public String getResult9Formula(){
        return prefs.getString("result9Formula", defaultPrice9Formula());
    }

    public void setResult10Formula(String result10Formula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("result10Formula", result10Formula);
        editor.apply();
    }

    public String getResult10Formula(){
        // Like result2 and result5, no default exists, so this gives an empty string when unset.
        return prefs.getString("result10Formula", "");
    }

    public void setCarLoanMain(String carLoanMain){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("car_loan_main", carLoanMain);
        editor.apply();
    }

    public String getCarLoanMain(){
        // The key uses snake_case, unlike the camelCase keys around it; readers must use exactly
        // "car_loan_main".
        return prefs.getString("car_loan_main", "");
    }

    public void setCarLoanFormula(String carLoanFormula){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("carLoanFormula", carLoanFormula);
        editor.apply();
    }

    public String getCarLoanFormula(){
        // An empty string when no loan formula has been saved.
        return prefs.getString("carLoanFormula", "");
    }
}
