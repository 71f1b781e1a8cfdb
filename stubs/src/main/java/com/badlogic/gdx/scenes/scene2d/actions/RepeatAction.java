// Plain stand-in for libGDX's RepeatAction: runs the wrapped action again each time it finishes, without
// end (forever).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RepeatAction extends Action {
    private final Action action;

    public RepeatAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean act(float delta) {
        if (action.act(delta)) {
            if (getActor() == null) return true; // removed from its actor meanwhile
            action.restart();
        }
        return false;
    }

    @Override
    public void setActor(Actor actor) {
        action.setActor(actor);
        super.setActor(actor);
    }
}
