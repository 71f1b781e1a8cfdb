// Plain stand-in for libGDX's TemporalAction: an action that runs over a duration, its progress shaped by
// an Interpolation (none: linear).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
    private final float duration;
    private final Interpolation interpolation;
    private float time;
    private boolean began, complete;

    protected TemporalAction(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        if (interpolation != null) percent = interpolation.apply(percent);
        update(percent);
        return complete;
    }

    /** Called once, on the first act: read the actor's starting values. */
    protected void begin() {
    }

    /** Applies the progress, 0 to 1. */
    protected abstract void update(float percent);
}
