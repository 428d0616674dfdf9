/*
 * Keeps expense data in the private "record_expense_memorandum" preferences file through one
 * shared instance. The full record list is a single JSON string under "expense_memorandum". The
 * generic string methods hold the separate fields one record is built from.
 */
package com.teltenex.calculator.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记账备忘的保存加载类
 */

public class ExpenseMemoPrefs {

    private static volatile ExpenseMemoPrefs instance;
    private static volatile SharedPreferences prefs;
    private static final Object lock = new Object();

    /**
     * Double-checked locking on the volatile fields. The application context is used, so the
     * static prefs does not hold the caller's activity.
     */
    public static ExpenseMemoPrefs getInstance(Context context){
        if (instance == null){
            synchronized (lock){
                if (instance == null){
                    prefs = context.getApplicationContext().getSharedPreferences("record_expense_memorandum", Context.MODE_PRIVATE);
                    instance = new ExpenseMemoPrefs ();
                }
            }
        }
        return instance;
    }

    public void saveString(String spKey, String spValue){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(spKey, spValue);
        // apply writes to disk in the background; the in-memory value can be read straight away.
        editor.apply();
    }

    public String loadString(String spKey, String defaultString){
        return prefs.getString(spKey, defaultString);
    }

    public void setExpenseMemorandum(String expenseMemorandum){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("expense_memorandum", expenseMemorandum);
        editor.apply();
    }

    public String getExpenseMemorandum(){
        // An empty default, which the expense screen treats as "no records yet".
        return prefs.getString("expense_memorandum", "");
    }

    public void setMemorandumList(String memorandumList){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("memorandumList", memorandumList);
        editor.apply();
    }

    public String getMemorandumList(){
        return prefs.getString("memorandumList", "");
    }
}
