/*
 * Turns an image file into a texture the first time its path is asked for and keeps the region in
 * a map. Later calls with the same path return that same region without reading the file again.
 */
package app.ui2;

import app.assets.loaders.TextureEncryptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * Loads images straight from internal files, before the AssetManager has anything, one region per
 * path, kept for later calls.
 */
public class TextureStore {

    public static final TextureStore instance = new TextureStore();

    public HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

    public TextureRegion get(String path) {
        TextureRegion region = regions.get(path);
        if (region == null) {
            // The file bytes pass through TextureEncryptor.decryptIfNeeded before Pixmap decodes
            // them.
            byte[] bytes = TextureEncryptor.decryptIfNeeded(Gdx.files.internal(path).readBytes());
            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
            // Creating a Texture needs the GL context, so this must run on the render thread.
            Texture texture = new Texture(pixmap);
            // The texture holds its own pixels once uploaded, so the pixmap can be freed at once.
            pixmap.dispose();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            region = new TextureRegion(texture);
            regions.put(path, region);
        }
        return region;
    }
}
