// Plain stand-in for libGDX's ScaleToAction: moves the actor's scale to x, y over time.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class ScaleToAction extends TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    public ScaleToAction(float x, float y, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
    }

    @Override
    protected void begin() {
        startX = getActor().G();
        startY = getActor().getScaleY();
    }

    @Override
    protected void update(float percent) {
        getActor().setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
