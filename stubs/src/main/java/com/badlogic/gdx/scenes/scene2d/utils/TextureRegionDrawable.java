// Plain stand-in for libGDX's TextureRegionDrawable: a Drawable showing one TextureRegion.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable implements Drawable {
    private final TextureRegion region;

    public TextureRegionDrawable(TextureRegion region) {
        this.region = region;
    }

    /** getRegion */
    public TextureRegion q() {
        return region;
    }
}
