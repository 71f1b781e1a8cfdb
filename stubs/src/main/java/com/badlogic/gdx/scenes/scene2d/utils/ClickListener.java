// Plain stand-in for libGDX's ClickListener: tracks a press and reports a click (l) when the press is
// released over the listener's actor (or within a small tap square of where it went down). Coordinates
// are in the listener actor's space.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener implements EventListener {
    private static final float TAP_SQUARE_SIZE = 14;

    private boolean pressed;
    private int pressedPointer = -1;
    private float touchDownX = -1, touchDownY = -1;

    /** Dispatches an InputEvent to touchDown, k (touchUp), b (enter) or c (exit); the other actor of b and c is not kept (null). */
    @Override
    public boolean handle(Event e) {
        InputEvent event = (InputEvent) e;
        float[] local = event.toCoordinates(event.getListenerActor());
        switch (event.getType()) {
            case touchDown:
                return touchDown(event, local[0], local[1], event.getPointer(), event.getButton());
            case touchUp:
                k(event, local[0], local[1], event.getPointer(), event.getButton());
                return true;
            case enter:
                b(event, local[0], local[1], event.getPointer(), null);
                return false;
            case exit:
                c(event, local[0], local[1], event.getPointer(), null);
                return false;
            default:
                return false;
        }
    }

    /** Starts a press; false (not handled) while another press is held. */
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        pressed = true;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    /** touchUp: ends the press, calling l (clicked) when released over the actor. */
    public void k(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        if (isOver(event.getListenerActor(), x, y)) l(event, x, y);
        pressed = false;
        pressedPointer = -1;
    }

    /** enter: the pointer came over the actor. */
    public void b(InputEvent event, float x, float y, int pointer, Actor fromActor) {
    }

    /** exit: the pointer left the actor. */
    public void c(InputEvent event, float x, float y, int pointer, Actor toActor) {
    }

    /** clicked */
    public void l(InputEvent event, float x, float y) {
    }

    private boolean isOver(Actor actor, float x, float y) {
        Actor hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor)) return true;
        return Math.abs(x - touchDownX) < TAP_SQUARE_SIZE && Math.abs(y - touchDownY) < TAP_SQUARE_SIZE;
    }
}
