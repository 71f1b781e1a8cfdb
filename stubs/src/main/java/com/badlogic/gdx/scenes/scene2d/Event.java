// Plain stand-in for libGDX's Event: whose listener is being told (listener actor), and whether a listener
// handled it.
package com.badlogic.gdx.scenes.scene2d;

public class Event {
    Actor listenerActor;
    boolean handled;

    /** The actor whose listener is being told. */
    public Actor getListenerActor() {
        return listenerActor;
    }
}
