/*
 * Static helpers backed by one instance that holds a Random and the libGDX Preferences named Save.
 * The constructor must run before any get, save or random helper, since they all go through
 * instance. Every save call flushes at once, so each value is written to storage when it is set.
 * The region helpers look names up through AssetLoader and wrap them as drawables, and loadFont
 * builds a BitmapFont on its own texture.
 */
package app.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class GameUtils {
    static public GameUtils instance;
    public Random random;
    public Preferences prefs;

    public GameUtils() {
        instance = this;
        random = new Random();
        prefs = Gdx.app.getPreferences("Save");
    }

    public static void log(String message) {
        // Null messages are dropped rather than passed to Gdx.app.log.
        if (message == null) {
            return;
        }

        Gdx.app.log("log", message);
    }

    public static void logInt(int number) {
        log(String.valueOf(number));
    }

    public static void logBool(boolean b) {
        log(String.valueOf(b));
    }

    /**
     * The filter is set on the whole texture, so every region sharing that texture is smoothed
     * too.
     */
    public static void setLinearFilter(TextureRegion region) {
        region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return instance.prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return instance.prefs.getInteger(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return instance.prefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return instance.prefs.getString(key, defaultValue);
    }

    public static void postRunnable(Runnable r) {
        Gdx.app.postRunnable(r);
    }

    public static float getDeltaTime() {
        return Gdx.graphics.getDeltaTime();
    }

    /**
     * nextFloat lies in [0, 1), so results run from min up to but not including max. With min 2
     * and max 4, the result can be 2.0 but never 4.0.
     */
    public static float randomFloat(float min, float max) {
        return min + (instance.random.nextFloat() * (max - min));
    }

    /**
     * Both ends are included: min 2 and max 5 give 2 + nextInt(4), which is one of 2 to 5. A max
     * below min makes the bound zero or negative, and nextInt rejects that with an exception.
     */
    public static int randomInt(int min, int max) {
        int n = max - min;
        return min + instance.random.nextInt(n + 1);
    }

    /**
     * Every put is followed by a flush, so several saves in a row each cause a separate write.
     */
    public static void saveBool(String key, boolean value) {
        instance.prefs.putBoolean(key, value);
        instance.prefs.flush();
    }

    public static void saveInt(String key, int value) {
        instance.prefs.putInteger(key, value);
        instance.prefs.flush();
    }

    public static void saveLong(String key, long value) {
        instance.prefs.putLong(key, value);
        instance.prefs.flush();
    }

    public static void saveString(String key, String value) {
        instance.prefs.putString(key, value);
        instance.prefs.flush();
    }

    public static int getRegionHeight(TextureRegion region) {
        return region.getRegionHeight();
    }

    public static int getRegionHeightByName(String regionName) {
        return getRegionHeight(AssetLoader.getRegion(regionName));
    }

    public static int getRegionWidth(TextureRegion region) {
        return region.getRegionWidth();
    }

    public static int getRegionWidthByName(String regionName) {
        return getRegionWidth(AssetLoader.getRegion(regionName));
    }

    public static boolean isDesktop() {
        return Gdx.app.getType() == Application.ApplicationType.Desktop;
    }

    public static Drawable newDrawable(String regionName) {
        return new TextureRegionDrawable(AssetLoader.getRegion(regionName));

    }

    public static BitmapFont loadFont(String name) {
        // Each call creates a new Texture from the png, so loading the same font twice makes two
        // textures. The false argument keeps the glyphs unflipped.
        BitmapFont bitmapFont = new BitmapFont(Gdx.files.internal("font/" + name + ".fnt"), newFontRegion(Gdx.files.internal("font/" + name + ".png")), false);
        setLinearFilter(bitmapFont.getRegion());
        return bitmapFont;
    }

    static public TextureRegion newFontRegion(FileHandle fontPng) {
        return new TextureRegion(new Texture(fontPng));
    }

    public static void setDrawable(Image image, Drawable drawable) {
        image.setDrawable(drawable);
    }

    /**
     * Size is set before the aligned position, because setPosition with an align uses the current
     * width and height to place that point at (x, y).
     */
    public static void showRegion(Image image, String regionName, float x, float y, int align, int width, int height) {
        image.setSize(width, height);
        image.setPosition(x, y, align);
        setDrawable(image, newDrawable(regionName));
    }

    /**
     * The current center is read before showRegion resizes, so the image keeps the same center. A
     * 100 by 50 image centered at (200, 200) and resized to 40 by 40 stays centered at (200, 200).
     */
    public static void showRegionCentered(Image image, String regionName, int width, int height) {
        showRegion(image, regionName, image.getX(Align.center), image.getY(Align.center), Align.center, width, height);
    }

}
