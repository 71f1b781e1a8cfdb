// Plain stand-in for libGDX's StretchViewport: the world is stretched over the whole screen.
package com.badlogic.gdx.utils.viewport;

public class StretchViewport extends Viewport {
    public StretchViewport(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    @Override
    public void n(int screenWidth, int screenHeight) {
        setScreenSize(screenWidth, screenHeight);
    }
}
