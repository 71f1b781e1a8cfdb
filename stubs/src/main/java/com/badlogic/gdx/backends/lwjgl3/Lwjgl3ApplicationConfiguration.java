// Plain stand-in for libGDX's Lwjgl3ApplicationConfiguration: screen size and frame rate for the windowless desktop loop.
package com.badlogic.gdx.backends.lwjgl3;

public class Lwjgl3ApplicationConfiguration {
    /** The size passed to resize (there is no window). */
    int width = 1280, height = 720;
    int foregroundFPS = 60;
}
