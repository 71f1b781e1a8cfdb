package app.ui;

import h.b.a.i_2;
import h.b.a.p_2;
import h.b.a.u.s.b_2;
import h.b.a.u.s.m_2;
import h.b.a.y.a.k.d_2;
import h.b.a.y.a.l.f_2;
import h.b.a.y.a.l.l_2;

import java.util.Random;

/**
 * Static helpers over one shared instance. It must be constructed before any get, save or random
 * call, since those read instance.
 */
public class GameUtils {
    static public GameUtils instance;
    public Random random;
    public p_2 prefs;

    public GameUtils() {
        instance = this;
        random = new Random();
        // Every stored value lives in the preferences store named "Save".
        prefs = i_2.a.m("Save");
    }

    public static void log(String message) {
        // A null message is dropped instead of being passed on.
        if (message == null) {
            return;
        }

        i_2.a.b("log", message);
    }

    public static void logInt(int number) {
        log(String.valueOf(number));
    }

    public static void logBool(boolean b) {
        log(String.valueOf(b));
    }

    public static void setLinearFilter(m_2 atlas) {
        atlas.f().F(h.b.a.u.m_2.b_2.Linear, h.b.a.u.m_2.b_2.Linear);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return instance.prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return instance.prefs.c(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return instance.prefs.b(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return instance.prefs.getString(key, defaultValue);
    }

    public static void postRunnable(Runnable r) {
        i_2.a.n(r);
    }

    public static float getDeltaTime() {
        return i_2.b.d();
    }

    /**
     * Scales nextFloat, which lies in [0, 1), onto the range from min to max.
     */
    public static float randomFloat(float min, float max) {
        float f = min + (instance.random.nextFloat() * (max - min));
        return f;
    }

    /**
     * Both ends are inclusive, so (1, 6) returns 1 to 6. max below min makes nextInt throw.
     */
    public static int randomInt(int min, int max) {
        int n = max - min;
        int x = instance.random.nextInt(n + 1);
        int result = min + x;
        return result;
    }

    /**
     * Every save call flushes immediately, so each call writes the store.
     */
    public static void saveBool(String key, boolean value) {
        instance.prefs.f(key, value);
        instance.prefs.flush();
    }

    public static void saveInt(String key, int value) {
        instance.prefs.e(key, value);
        instance.prefs.flush();
    }

    public static void saveLong(String key, long value) {
        instance.prefs.d(key, value);
        instance.prefs.flush();
    }

    public static void saveString(String key, String value) {
        instance.prefs.a(key, value);
        instance.prefs.flush();
    }

    public static int getTextureCount(m_2 atlas) {
        return atlas.b();
    }

    public static int getTextureCountByName(String atlasName) {
        m_2 atlas = AssetLoader.getAtlas(atlasName);
        return getTextureCount(atlas);
    }

    public static int getRegionCount(m_2 atlas) {
        return atlas.c();
    }

    public static int getRegionCountByName(String atlasName) {
        m_2 atlas = AssetLoader.getAtlas(atlasName);
        return getRegionCount(atlas);
    }

    public static boolean isDesktop() {
        return i_2.a.getType() == h.b.a.c_2.a.Desktop;
    }

    public static f_2 newLabel(String text) {
        return new l_2(AssetLoader.getAtlas(text));

    }

    /**
     * Expects font/<name>.fnt and font/<name>.png side by side. The texture gets Linear for both
     * filter arguments.
     */
    public static b_2 loadFont(String name) {
        b_2 bitmapFont = new b_2(i_2.e.a("font/" + name + ".fnt"), newFontAtlas(i_2.e.a("font/" + name + ".png")), false);
        setLinearFilter(bitmapFont.x());
        return bitmapFont;
    }

    static public m_2 newFontAtlas(h.b.a.t.a fontPng) {
        m_2 atlas = new m_2(new h.b.a.u.m_2(fontPng));
        return atlas;
    }

    public static void addChildActor(d_2 group, f_2 child) {
        group.A0(child);
    }

    public static void addTextLabel(d_2 frame, String text, float x, float y, int maskBits, int width, int height) {
        frame.p0(width, height);
        frame.k0(x, y, maskBits);
        f_2 tf = newLabel(text);
        addChildActor(frame, tf);
    }

    public static void addCenteredLabel(d_2 frame, String text, int width, int height) {
        addTextLabel(frame, text, frame.M(1), frame.O(1), 1, width, height);
    }

}
