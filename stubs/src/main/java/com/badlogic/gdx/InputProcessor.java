// Plain stand-in for libGDX's InputProcessor: receives touches (screen coordinates, y down).
package com.badlogic.gdx;

public interface InputProcessor {
    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);
}
