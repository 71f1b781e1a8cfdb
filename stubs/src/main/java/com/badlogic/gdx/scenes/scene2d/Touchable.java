// Plain stand-in for libGDX's Touchable: whether hits reach an actor (childrenOnly: only its children).
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
    enabled, disabled, childrenOnly
}
