// Plain stand-in for libGDX's AlphaAction: moves the actor's alpha (Color.M) to a value over time.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class AlphaAction extends TemporalAction {
    private final float end;
    private float start;

    public AlphaAction(float alpha, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = alpha;
    }

    @Override
    protected void begin() {
        start = getActor().y().M;
    }

    @Override
    protected void update(float percent) {
        getActor().y().M = start + (end - start) * percent;
    }
}
