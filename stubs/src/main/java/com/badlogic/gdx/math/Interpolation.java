// Plain stand-in for libGDX's Interpolation: maps animation progress 0..1 to 0..1.
package com.badlogic.gdx.math;

public abstract class Interpolation {
    /** linear. */
    public static final Interpolation a = new Interpolation() {
        @Override
        public float apply(float a) {
            return a;
        }
    };

    /** fade: smoothstep, a * a * (3 - 2a). */
    public static final Interpolation e = new Interpolation() {
        @Override
        public float apply(float a) {
            return a * a * (3 - 2 * a);
        }
    };

    /** a is the progress, 0 to 1. */
    public abstract float apply(float a);
}
