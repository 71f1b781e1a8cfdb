// Plain stand-in for libGDX's GL20: glClearColor and glClear, the two calls the game makes; nothing is painted.
package com.badlogic.gdx;

public interface GL20 {
    /** glClearColor(r, g, b, a). */
    void b(float red, float green, float blue, float alpha);

    /** glClear(mask). */
    void D(int mask);
}
