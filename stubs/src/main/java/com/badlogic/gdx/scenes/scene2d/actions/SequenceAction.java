// Plain stand-in for libGDX's SequenceAction: runs its actions one after another; finishes after the last.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SequenceAction extends Action {
    private final Action[] actions;
    private int index;

    public SequenceAction(Action action1, Action action2) {
        actions = new Action[] {action1, action2};
    }

    @Override
    public boolean act(float delta) {
        if (index >= actions.length) return true;
        if (actions[index].act(delta)) {
            if (getActor() == null) return true; // removed from its actor by the action just run
            index++;
        }
        return index >= actions.length;
    }

    @Override
    public void setActor(Actor actor) {
        for (Action action : actions) action.setActor(actor);
        super.setActor(actor);
    }
}
