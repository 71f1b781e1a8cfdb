// Plain stand-in for libGDX's Actor: a node of the scene graph that keeps position, size, origin, scale,
// rotation, colour, visibility, touchability, listeners and actions. It paints nothing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

public class Actor {
    /** Alignment bits, as libGDX's Align: center 1, top 2, bottom 4, left 8, right 16. */
    static final int TOP = 2, BOTTOM = 4, LEFT = 8, RIGHT = 16;

    Group parent;
    private final Array<EventListener> listeners = new Array<EventListener>(0);
    private final Array<Action> actions = new Array<Action>(0);
    private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    private final Color color = new Color(1, 1, 1, 1);
    private boolean visible = true;
    private Touchable touchable = Touchable.enabled;

    /** act: runs the actions; an action whose act returns true has finished and leaves the actor. */
    public void j(float delta) {
        for (int i = 0; i < actions.c; i++) {
            Action action = actions.get(i);
            if (action.act(delta) && i < actions.c) {
                // The action may have changed this list (cleared it, added others), so find it again.
                int index = actions.get(i) == action ? i : actions.indexOf(action, true);
                if (index != -1) {
                    actions.removeIndex(index);
                    action.setActor(null);
                    i--;
                }
            }
        }
    }

    /** Nothing is painted; subclasses may override. */
    public void draw(Batch batch, float parentAlpha) {
    }

    /** addAction */
    public void k(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    /** addListener */
    public boolean m(EventListener listener) {
        if (listeners.h(listener, true)) return false;
        listeners.add(listener);
        return true;
    }

    /** clearActions */
    public void p() {
        for (int i = actions.c - 1; i >= 0; i--) actions.get(i).setActor(null);
        actions.clear();
    }

    /** getActions */
    public Array<Action> x() {
        return actions;
    }

    public Array<EventListener> getListeners() {
        return listeners;
    }

    /** getColor: the actor's own colour, alpha in M; changes to it apply directly. */
    public Color y() {
        return color;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    /** getHeight */
    public float A() {
        return height;
    }

    /** getWidth */
    public float K() {
        return width;
    }

    /** getX */
    public float L() {
        return x;
    }

    /** getX(alignment) */
    public float M(int alignment) {
        float x = this.x;
        if ((alignment & RIGHT) != 0) x += width;
        else if ((alignment & LEFT) == 0) x += width / 2;
        return x;
    }

    /** getY */
    public float N() {
        return y;
    }

    /** getY(alignment) */
    public float O(int alignment) {
        float y = this.y;
        if ((alignment & TOP) != 0) y += height;
        else if ((alignment & BOTTOM) == 0) y += height / 2;
        return y;
    }

    /** getScaleX */
    public float G() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    /** isVisible */
    public boolean S() {
        return visible;
    }

    public Touchable getTouchable() {
        return touchable;
    }

    public Group getParent() {
        return parent;
    }

    /** remove: takes the actor out of its parent; false when it had none. */
    public boolean Z() {
        return parent != null && parent.K0(this);
    }

    /** setHeight */
    public void g0(float height) {
        if (this.height != height) {
            this.height = height;
            sizeChanged();
        }
    }

    /** setOrigin(alignment) */
    public void h0(int alignment) {
        if ((alignment & LEFT) != 0) originX = 0;
        else if ((alignment & RIGHT) != 0) originX = width;
        else originX = width / 2;
        if ((alignment & BOTTOM) != 0) originY = 0;
        else if ((alignment & TOP) != 0) originY = height;
        else originY = height / 2;
    }

    /** setPosition */
    public void j0(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Places the given point of the actor (alignment bits) at x, y. */
    public void setPosition(float x, float y, int alignment) {
        if ((alignment & RIGHT) != 0) x -= width;
        else if ((alignment & LEFT) == 0) x -= width / 2;
        if ((alignment & TOP) != 0) y -= height;
        else if ((alignment & BOTTOM) == 0) y -= height / 2;
        j0(x, y);
    }

    /** setRotation (degrees) */
    public void l0(float degrees) {
        rotation = degrees;
    }

    /** setScale(xy) */
    public void m0(float scaleXY) {
        setScale(scaleXY, scaleXY);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** setScaleX */
    public void o0(float scaleX) {
        this.scaleX = scaleX;
    }

    /** setSize */
    public void p0(float width, float height) {
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            sizeChanged();
        }
    }

    public void setTouchable(Touchable touchable) {
        this.touchable = touchable;
    }

    /** setVisible */
    public void s0(boolean visible) {
        this.visible = visible;
    }

    /** setY */
    public void u0(float y) {
        this.y = y;
    }

    /** setY(y, alignment) */
    public void v0(float y, int alignment) {
        if ((alignment & TOP) != 0) y -= height;
        else if ((alignment & BOTTOM) == 0) y -= height / 2;
        this.y = y;
    }

    /** Called when the width or height changes. */
    protected void sizeChanged() {
    }

    /**
     * The deepest actor at x, y (this actor's coordinates), or null. With touchable set, only actors
     * whose Touchable is enabled are hit; an invisible actor is never hit.
     */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(Actor actor) {
        for (Actor a = this; a != null; a = a.parent)
            if (a == actor) return true;
        return false;
    }

    /** Parent coordinates to this actor's (position, then scale around the origin; rotation ignored). */
    public float[] parentToLocalCoordinates(float[] xy) {
        xy[0] = (xy[0] - x - originX) / scaleX + originX;
        xy[1] = (xy[1] - y - originY) / scaleY + originY;
        return xy;
    }

    /** Stage (root-parent) coordinates to this actor's; xy is changed in place and returned. */
    public float[] stageToLocalCoordinates(float[] xy) {
        if (parent != null) parent.stageToLocalCoordinates(xy);
        return parentToLocalCoordinates(xy);
    }

    /** This actor's coordinates to stage (root-parent) coordinates; xy is changed in place and returned. */
    public float[] localToStageCoordinates(float[] xy) {
        for (Actor a = this; a != null; a = a.parent) {
            xy[0] = (xy[0] - a.originX) * a.scaleX + a.originX + a.x;
            xy[1] = (xy[1] - a.originY) * a.scaleY + a.originY + a.y;
        }
        return xy;
    }
}
