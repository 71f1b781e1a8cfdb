/*
 * Gives the caller a drawable straight away, backed by a white placeholder texture of the
 * requested size, and later fills that same texture with an image downloaded from where. A
 * background thread downloads and decodes the bytes and copies them onto a canvas whose sides are
 * powers of two; the texture work is posted to the render thread, since GL calls are only valid
 * there. Callers hold the texture and image fields, which keep their identity when the pixels
 * change.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class RemoteImage {
    public Texture texture;
    public TextureRegionDrawable image;

    public RemoteImage(final String where, final int desiredWidth, final int desiredHeight){
        // The placeholder makes image usable at once, and the later swap updates these same
        // objects rather than new ones.
        this.texture = WidgetFactory.createBlankTexture(desiredWidth, desiredHeight).getTexture();
        this.image = new TextureRegionDrawable(new TextureRegion(texture, 0, 0, desiredWidth, desiredHeight));
        // downloads the image in the background and swaps it into the placeholder texture on the render thread
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] pixmapBytes = NetUtils.downloadBytes(where);
                    // When the download gives no bytes the placeholder stays in place.
                    if (pixmapBytes != null){

                        final Pixmap pixmap = new Pixmap(pixmapBytes, 0, pixmapBytes.length);
                        final int origWidth = pixmap.getWidth(), origHeight = pixmap.getHeight();
                        // Example: a 300x200 picture is copied into the top-left corner of a
                        // 512x256 canvas.
                        final Pixmap resized = new Pixmap(MathUtils.nextPowerOfTwo(pixmap.getWidth()), MathUtils.nextPowerOfTwo(pixmap.getHeight()), pixmap.getFormat());
                        resized.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
                        pixmap.dispose();
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Texture tex=new Texture(resized);
                                // Loading the new texture's data into the existing texture updates
                                // everyone who holds it, and the region is cut back to the
                                // original size, 300x200 in the example, so the padding is not
                                // shown.
                                texture.load(tex.getTextureData());
                                image.getRegion().setRegion(0, 0, origWidth, origHeight);
                            }
                        });
                    }

                }catch (Exception ignored){}
            }
        });
        t.start();
    }

}
