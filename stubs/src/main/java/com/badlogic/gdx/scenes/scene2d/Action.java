// Plain stand-in for libGDX's Action: something an actor runs every frame until act returns true.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    private Actor actor;

    /** Advances the action; true when it has finished (the actor then drops it). */
    public abstract boolean act(float delta);

    /** Sets the action back to its start, so it can run again. */
    public void restart() {
    }

    /** The actor running this action, or null once it was removed. */
    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }
}
