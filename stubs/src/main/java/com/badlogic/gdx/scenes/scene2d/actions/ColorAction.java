// Plain stand-in for libGDX's ColorAction: moves the actor's colour (alpha included) to a colour over time.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;

public class ColorAction extends TemporalAction {
    private final Color end;
    private Color start;

    public ColorAction(Color color, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        end = new Color(color);
    }

    @Override
    protected void begin() {
        start = new Color(getActor().y());
    }

    @Override
    protected void update(float percent) {
        getActor().y().set(start.r + (end.r - start.r) * percent, start.K + (end.K - start.K) * percent,
                start.L + (end.L - start.L) * percent, start.M + (end.M - start.M) * percent);
    }
}
