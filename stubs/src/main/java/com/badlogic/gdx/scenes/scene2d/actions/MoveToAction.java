// Plain stand-in for libGDX's MoveToAction: moves the given point of the actor (alignment bits) to x, y.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class MoveToAction extends TemporalAction {
    private final float endX, endY;
    private final int alignment;
    private float startX, startY;

    public MoveToAction(float x, float y, int alignment, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
        this.alignment = alignment;
    }

    @Override
    protected void begin() {
        startX = getActor().M(alignment);
        startY = getActor().O(alignment);
    }

    @Override
    protected void update(float percent) {
        getActor().setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent, alignment);
    }
}
