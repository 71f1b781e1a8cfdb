// Plain stand-in for libGDX's Stage: a root Group acted and drawn every frame, and the InputProcessor that
// turns screen touches into InputEvents on the top-most touchable actor, bubbling up to its ancestors.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stage implements InputProcessor {
    private final Viewport viewport;
    private final Group root = new Group();
    /** Nothing is painted: draw calls receive this empty Batch. */
    private final Batch batch = new Batch() {
    };
    /** The actor each pointer went down on: told enter at touchDown and exit after touchUp. */
    private final Map<Integer, Actor> pointerOver = new HashMap<Integer, Actor>();
    /** Listeners that handled a touchDown: they get that pointer's touchUp wherever it happens. */
    private final List<TouchFocus> touchFocuses = new ArrayList<TouchFocus>();

    private static final class TouchFocus {
        final EventListener listener;
        final Actor listenerActor;
        final int pointer, button;

        TouchFocus(EventListener listener, Actor listenerActor, int pointer, int button) {
            this.listener = listener;
            this.listenerActor = listenerActor;
            this.pointer = pointer;
            this.button = button;
        }
    }

    public Stage(Viewport viewport) {
        this.viewport = viewport;
    }

    /** act: every actor's act, through the root. */
    public void P(float delta) {
        root.j(delta);
    }

    /** addActor (to the root) */
    public void Q(Actor actor) {
        root.y0(actor);
    }

    /** draw: calls draw(batch, parentAlpha) down the visible tree. */
    public void Y() {
        if (root.S()) root.draw(batch, 1);
    }

    /** getViewport */
    public Viewport h0() {
        return viewport;
    }

    public Group getRoot() {
        return root;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        float[] p = viewport.unproject(new float[] {screenX, screenY});
        Actor target = root.hit(p[0], p[1], true); // the root stays at the stage origin, unscaled
        Actor overLast = pointerOver.remove(pointer);
        if (overLast != null && overLast != target)
            fire(new InputEvent(InputEvent.Type.exit, p[0], p[1], pointer, button), overLast);
        if (target != null) {
            pointerOver.put(pointer, target);
            if (target != overLast) fire(new InputEvent(InputEvent.Type.enter, p[0], p[1], pointer, button), target);
        }
        InputEvent event = new InputEvent(InputEvent.Type.touchDown, p[0], p[1], pointer, button);
        if (target != null) fire(event, target);
        return event.handled;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        float[] p = viewport.unproject(new float[] {screenX, screenY});
        InputEvent event = new InputEvent(InputEvent.Type.touchUp, p[0], p[1], pointer, button);
        for (TouchFocus focus : new ArrayList<TouchFocus>(touchFocuses)) {
            if (focus.pointer != pointer || focus.button != button || !touchFocuses.remove(focus)) continue;
            event.listenerActor = focus.listenerActor;
            if (focus.listener.handle(event)) event.handled = true;
        }
        Actor over = pointerOver.remove(pointer);
        if (over != null) fire(new InputEvent(InputEvent.Type.exit, p[0], p[1], pointer, button), over);
        return event.handled;
    }

    /** Tells the target's listeners, then each ancestor's. */
    private void fire(InputEvent event, Actor target) {
        List<Actor> path = new ArrayList<Actor>();
        for (Actor actor = target; actor != null; actor = actor.getParent()) path.add(actor);
        for (Actor actor : path) {
            Array<EventListener> listeners = actor.getListeners();
            EventListener[] snapshot = new EventListener[listeners.c];
            for (int i = 0; i < snapshot.length; i++) snapshot[i] = listeners.get(i);
            for (EventListener listener : snapshot) {
                event.listenerActor = actor;
                if (listener.handle(event)) {
                    event.handled = true;
                    if (event.type == InputEvent.Type.touchDown)
                        touchFocuses.add(new TouchFocus(listener, actor, event.pointer, event.button));
                }
            }
        }
    }
}
