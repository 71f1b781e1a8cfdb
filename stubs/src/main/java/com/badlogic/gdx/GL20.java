// Plain stand-in for libGDX's GL20: the two calls the game makes; nothing is painted.
package com.badlogic.gdx;

public interface GL20 {
    int GL_COLOR_BUFFER_BIT = 0x4000;

    /** glClearColor(r, g, b, a). */
    void b(float red, float green, float blue, float alpha);

    /** glClear(mask). */
    void D(int mask);
}
