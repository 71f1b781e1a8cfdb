// Plain stand-in for libGDX's Net: opening a link outside the game.
package com.badlogic.gdx;

public interface Net {
    /** openURI: true when something took the link. */
    boolean a(String uri);
}
