// Plain stand-in for libGDX's Viewport: a world size shown on the screen; maps screen coordinates
// (y down, origin top-left) to world coordinates (y up). No camera, nothing is rendered.
package com.badlogic.gdx.utils.viewport;

public abstract class Viewport {
    private final float worldWidth, worldHeight;
    private int screenWidth, screenHeight;

    /** Until the first update the screen is taken to be the world size. */
    protected Viewport(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        setScreenSize(Math.round(worldWidth), Math.round(worldHeight));
    }

    /** update(screenWidth, screenHeight): the window was resized. */
    public abstract void n(int screenWidth, int screenHeight);

    protected void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /** Screen coordinates {x, y} (y down) to world coordinates (y up), changed in place and returned. */
    public float[] unproject(float[] xy) {
        xy[0] = xy[0] * worldWidth / screenWidth;
        xy[1] = (screenHeight - 1 - xy[1]) * worldHeight / screenHeight;
        return xy;
    }

    public float getWorldWidth() {
        return worldWidth;
    }

    public float getWorldHeight() {
        return worldHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
