// Plain stand-in for libGDX's RotateByAction with no duration: turns the actor by an amount of degrees
// on its first act.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RotateByAction extends Action {
    private final float amount;

    public RotateByAction(float amount) {
        this.amount = amount;
    }

    @Override
    public boolean act(float delta) {
        getActor().l0(getActor().getRotation() + amount);
        return true;
    }
}
