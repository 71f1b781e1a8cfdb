// Plain stand-in for libGDX's Graphics: frame timing and screen size (no renderer).
package com.badlogic.gdx;

public interface Graphics {
    /** getDeltaTime: seconds since the previous frame. */
    float d();

    /** Width of the screen in pixels (internal). */
    int getWidth();

    /** Height of the screen in pixels (internal). */
    int getHeight();
}
