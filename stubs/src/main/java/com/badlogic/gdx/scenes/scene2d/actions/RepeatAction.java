// Plain stand-in for libGDX's RepeatAction: runs the wrapped action again each time it finishes, a number
// of times or (FOREVER) without end.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RepeatAction extends Action {
    public static final int FOREVER = -1;

    private final Action action;
    private final int repeatCount;
    private int executedCount;

    public RepeatAction(Action action, int repeatCount) {
        this.action = action;
        this.repeatCount = repeatCount;
    }

    @Override
    public boolean act(float delta) {
        if (executedCount == repeatCount) return true;
        if (action.act(delta)) {
            if (getActor() == null) return true; // removed from its actor meanwhile
            if (repeatCount > 0) executedCount++;
            if (executedCount == repeatCount) return true;
            action.restart();
        }
        return false;
    }

    @Override
    public void restart() {
        executedCount = 0;
        action.restart();
    }

    @Override
    public void setActor(Actor actor) {
        action.setActor(actor);
        super.setActor(actor);
    }
}
