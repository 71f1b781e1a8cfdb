// Plain stand-in for libGDX's Lwjgl3ApplicationConfiguration: title, screen size and frame rate for the windowless desktop loop.
package com.badlogic.gdx.backends.lwjgl3;

public class Lwjgl3ApplicationConfiguration {
    String title = "";
    int width = 1280, height = 720;
    int foregroundFPS = 60;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The size passed to resize (there is no window). */
    public void setWindowedMode(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setForegroundFPS(int fps) {
        this.foregroundFPS = fps;
    }
}
