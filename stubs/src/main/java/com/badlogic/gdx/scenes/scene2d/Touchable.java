// Plain stand-in for libGDX's Touchable: whether hits reach an actor.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    enabled, disabled
}
