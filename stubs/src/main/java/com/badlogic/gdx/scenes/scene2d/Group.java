// Plain stand-in for libGDX's Group: an Actor with ordered children, acted, drawn and hit-tested in order
// (the last child is the top-most).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.SnapshotArray;

public class Group extends Actor {
    private final SnapshotArray<Actor> children = new SnapshotArray<Actor>(4);

    /** addActor: appends the actor on top, taking it out of its previous parent first. */
    public void y0(Actor actor) {
        if (actor.parent != null) {
            if (actor.parent == this) return;
            actor.parent.K0(actor);
        }
        children.add(actor);
        actor.parent = this;
    }

    /** removeActor: false when the actor is not a child. */
    public boolean K0(Actor actor) {
        int index = children.indexOf(actor, true);
        if (index == -1) return false;
        children.removeIndex(index);
        actor.parent = null;
        return true;
    }

    /** clearChildren */
    public void C0() {
        for (int i = 0; i < children.c; i++) children.get(i).parent = null;
        children.clear();
    }

    /** getChildren */
    public SnapshotArray<Actor> I0() {
        return children;
    }

    /** act: this group's actions, then every child's act (visible or not). */
    @Override
    public void j(float delta) {
        super.j(delta);
        for (Actor child : children) child.j(delta);
    }

    /** Calls draw on each visible child with the alpha multiplied by this group's. */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        float alpha = parentAlpha * y().M;
        for (Actor child : children)
            if (child.S()) child.draw(batch, alpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() == Touchable.disabled) return null;
        if (!S()) return null;
        float[] point = new float[2];
        for (int i = children.c - 1; i >= 0; i--) {
            Actor child = children.get(i);
            point[0] = x;
            point[1] = y;
            child.parentToLocalCoordinates(point);
            Actor hit = child.hit(point[0], point[1], touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }
}
