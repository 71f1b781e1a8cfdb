// Plain stand-in for libGDX's Application: what the game asks of the running backend.
package com.badlogic.gdx;

public interface Application {
    enum ApplicationType {
        Android, Desktop
    }

    /** getPreferences: the named store, created on first use. */
    Preferences m(String name);

    /** log(tag, message). */
    void b(String tag, String message);

    /** postRunnable: runs the runnable on the loop's thread before the next frame. */
    void n(Runnable runnable);

    ApplicationType getType();
}
