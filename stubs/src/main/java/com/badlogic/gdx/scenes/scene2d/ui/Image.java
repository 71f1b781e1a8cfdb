// Plain stand-in for libGDX's Image: an actor showing a Drawable (nothing is painted).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Image extends Actor {
    private Drawable drawable;

    /** No drawable, size 0 x 0. */
    public Image() {
    }

    /** Shows the region, sized to it. */
    public Image(TextureRegion region) {
        drawable = new TextureRegionDrawable(region);
        p0(region.c(), region.b());
    }

    /** Changes what is shown; the actor keeps its size. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
