// Plain stand-in for libGDX's SizeToAction: moves the actor's size to width, height over time, linearly.
package com.badlogic.gdx.scenes.scene2d.actions;

public class SizeToAction extends TemporalAction {
    private final float endWidth, endHeight;
    private float startWidth, startHeight;

    public SizeToAction(float width, float height, float duration) {
        super(duration, null);
        endWidth = width;
        endHeight = height;
    }

    @Override
    protected void begin() {
        startWidth = getActor().K();
        startHeight = getActor().A();
    }

    @Override
    protected void update(float percent) {
        getActor().p0(startWidth + (endWidth - startWidth) * percent, startHeight + (endHeight - startHeight) * percent);
    }
}
