// Plain stand-in for libGDX's Graphics: frame timing (no renderer).
package com.badlogic.gdx;

public interface Graphics {
    /** getDeltaTime: seconds since the previous frame. */
    float d();
}
