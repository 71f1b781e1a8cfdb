// Plain stand-in for libGDX's Batch: nothing is painted, so it carries no methods; draw calls receive one.
package com.badlogic.gdx.graphics.g2d;

public interface Batch {
}
