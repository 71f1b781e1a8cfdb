// Plain stand-in for libGDX's Preferences: a named key-value store; puts are kept once flush() runs.
package com.badlogic.gdx;

public interface Preferences {
    boolean getBoolean(String key, boolean defValue);

    /** getInteger. */
    int c(String key, int defValue);

    /** getLong. */
    long b(String key, long defValue);

    String getString(String key, String defValue);

    /** putBoolean. */
    Preferences f(String key, boolean value);

    /** putInteger. */
    Preferences e(String key, int value);

    /** putLong. */
    Preferences d(String key, long value);

    /** putString. */
    Preferences a(String key, String value);

    void flush();
}
