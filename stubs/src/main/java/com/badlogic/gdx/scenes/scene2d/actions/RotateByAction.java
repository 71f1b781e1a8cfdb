// Plain stand-in for libGDX's RotateByAction: turns the actor by an amount of degrees, spread over the
// duration (a zero duration turns it all on the first act).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class RotateByAction extends TemporalAction {
    private final float amount;
    private float lastPercent;

    public RotateByAction(float amount, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        this.amount = amount;
    }

    @Override
    protected void begin() {
        lastPercent = 0;
    }

    @Override
    protected void update(float percent) {
        getActor().l0(getActor().getRotation() + amount * (percent - lastPercent));
        lastPercent = percent;
    }
}
