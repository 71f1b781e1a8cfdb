// Plain stand-in for libGDX's MathUtils: the one helper the game uses.
package com.badlogic.gdx.math;

public final class MathUtils {
    private MathUtils() {
    }

    /** nextPowerOfTwo: the smallest power of two >= value (1 for 0 or less). */
    public static int h(int value) {
        if (value <= 0) return 1;
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        return value + 1;
    }
}
