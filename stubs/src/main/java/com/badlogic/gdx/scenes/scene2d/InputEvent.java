// Plain stand-in for libGDX's InputEvent: a touch (down, up) or a pointer entering or leaving an actor, at
// stage coordinates.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends Event {
    public enum Type {
        touchDown, touchUp, enter, exit
    }

    final Type type;
    final float stageX, stageY;
    final int pointer, button;

    InputEvent(Type type, float stageX, float stageY, int pointer, int button) {
        this.type = type;
        this.stageX = stageX;
        this.stageY = stageY;
        this.pointer = pointer;
        this.button = button;
    }

    public Type getType() {
        return type;
    }

    public int getPointer() {
        return pointer;
    }

    public int getButton() {
        return button;
    }

    /** The stage position in the given actor's coordinates, as {x, y}. */
    public float[] toCoordinates(Actor actor) {
        return actor.stageToLocalCoordinates(new float[] {stageX, stageY});
    }
}
