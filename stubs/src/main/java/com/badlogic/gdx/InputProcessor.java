// Plain stand-in for libGDX's InputProcessor: receives touches (screen coordinates, y down) and keys.
package com.badlogic.gdx;

public interface InputProcessor {
    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean keyDown(int keycode);
}
