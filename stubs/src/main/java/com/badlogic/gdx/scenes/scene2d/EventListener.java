// Plain stand-in for libGDX's EventListener: receives the events fired at or bubbling through an actor.
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    /** True when the listener handled the event. */
    boolean handle(Event event);
}
