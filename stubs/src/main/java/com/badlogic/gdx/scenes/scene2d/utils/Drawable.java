// Plain stand-in for libGDX's Drawable: something an Image or a TextField style shows (nothing is painted).
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable {
}
