// Plain stand-in for libGDX's AndroidPreferences: Preferences over SharedPreferences; puts land on flush().
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;

public class AndroidPreferences implements Preferences {
    private final SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    public AndroidPreferences(SharedPreferences sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) editor = sharedPrefs.edit();
        return editor;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sharedPrefs.getBoolean(key, defValue);
    }

    @Override
    public int c(String key, int defValue) {
        return sharedPrefs.getInt(key, defValue);
    }

    @Override
    public long b(String key, long defValue) {
        return sharedPrefs.getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return sharedPrefs.getString(key, defValue);
    }

    @Override
    public Preferences f(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    @Override
    public Preferences e(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    @Override
    public Preferences d(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    @Override
    public Preferences a(String key, String value) {
        edit().putString(key, value);
        return this;
    }

    @Override
    public void flush() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
