// Plain stand-in for libGDX's Event: what was hit (target), whose listener is being told (listener actor),
// and whether it was handled or stopped.
package com.badlogic.gdx.scenes.scene2d;

public class Event {
    Actor target, listenerActor;
    boolean handled, stopped;

    /** The actor the event was fired at. */
    public Actor getTarget() {
        return target;
    }

    /** The actor whose listener is being told. */
    public Actor getListenerActor() {
        return listenerActor;
    }

    /** Stops the event from bubbling to further actors. */
    public void stop() {
        stopped = true;
    }
}
