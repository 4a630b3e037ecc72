/*
 * Reads and writes string values in the preference file named by Constants.PREF_NAME, opening it
 * afresh on every call with the stored Context. A key that was never written reads as an empty
 * string rather than null.
 */
package com.torlano.aim.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    Context context;
    public PreferenceHelper(Context context){
        this.context=context;
    }
    public void putString(String Key,String value){
        SharedPreferences pref = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_MULTI_PROCESS);
        if (pref.contains(Key)){
            pref.edit().remove(Key);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString sees the new value.
        pref.edit().putString(Key,value).apply();
    }
    public String getString(String Key){
        SharedPreferences pref = context.getSharedPreferences(Constants.PREF_NAME,Context.MODE_MULTI_PROCESS);
        String value=pref.getString(Key,"");
        return value;
    }

}
