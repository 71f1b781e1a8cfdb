/*
 * Tests AssetLoader and TextureEncryptor against small files written into a JUnit temporary
 * folder. Gdx's application, files and GL are replaced by proxies, so no window or GPU is needed.
 * The setup writes atlases, loose images, fonts, a particle effect, audio and a stale index. The
 * first test checks the index that AssetLoader writes, the byte marking of the image folders and
 * the regions served after loading. The second checks that the loaders read marked and plain
 * images, and fonts from their own page or from an atlas region.
 */
package app;

import app.assets.AssetEntry;
import app.assets.AssetEntry.AssetType;
import app.assets.loaders.TextureEncryptor;
import app.ui.AssetLoader;
import storage.JsonStore;

import com.badlogic.gdx.*;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

/** The desktop asset pipeline on files made here, in a temporary folder. */
public class AssetPipelineTest {
    /**
     * A fresh folder for each test, deleted afterwards, so marking done in one test never reaches
     * another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A FileHandle whose file() resolves every path under the temp folder. Its child, sibling and
     * parent return the same kind of handle, so every path libGDX derives from it stays inside the
     * folder.
     */
    class H extends FileHandle {
        H(File f, FileType t) { super(f, t); }
        public File file() { return new File(tmp.getRoot(), file.getPath()); }
        public FileHandle child(String name) { return new H(new File(file, name), type); }
        public FileHandle sibling(String name) { return new H(new File(file.getParentFile(), name), type); }
        /**
         * A top-level file's parent is the empty path, which file() maps to the folder root.
         */
        public FileHandle parent() { return new H(file.getParentFile() == null ? new File("") : file.getParentFile(), type); }
    }

    /** An object of the interface whose methods answer from the handler, else nothing, 0 or false. */
    @SuppressWarnings("unchecked")
    static <T> T plain(Class<T> type, java.util.function.BiFunction<String, Object[], Object> handler) {
        // The handler's answer is returned when it is not null. Otherwise void and object methods
        // get null, boolean methods false, float methods 0f and other primitives a boxed int 0.
        // With this, plain(GL20.class, ...) turns every GL call into a no-op.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            Object answer = handler.apply(m.getName(), args);
            Class<?> r = m.getReturnType();
            return answer != null || !r.isPrimitive() || r == void.class ? answer : r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : (Object) 0;
        });
    }

    /** Text, or an n x (n+1) image for a number n. */
    void put(String path, Object data) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image format is the last three characters of the path, so a.png becomes a PNG and
        // b.jpg a JPEG. For example, put("texture/a.png", 3) writes a 3 x 4 image, which the
        // region checks read back later.
        if (data instanceof Integer) ImageIO.write(new BufferedImage((int) data, (int) data + 1, 1), path.substring(path.length() - 3), out);
        else out.write(data.toString().getBytes());
        Files.write(f.toPath(), out.toByteArray());
    }

    byte[] read(String path) throws Exception { return Files.readAllBytes(new File(tmp.getRoot(), path).toPath()); }

    @Before
    public void files() throws Exception {
        // Pixmap still needs the native code to decode images, even with GL replaced.
        GdxNativesLoader.load();
        // Only getType is answered, as Desktop; internal and local paths both map to H handles in
        // the temp folder.
        Gdx.app = plain(Application.class, (m, a) -> m.equals("getType") ? Application.ApplicationType.Desktop : null);
        Gdx.files = plain(com.badlogic.gdx.Files.class, (m, a) -> m.equals("internal") ? new H(new File((String) a[0]), FileType.Internal)
                : m.equals("local") ? new H(new File((String) a[0]), FileType.Local) : null);
        Gdx.gl = Gdx.gl20 = plain(GL20.class, (m, a) -> null);
        Gdx.audio = new MockAudio();
        Gdx.graphics = new MockGraphics();
        put("atlas/ui.png", 8);
        // One 8-wide page holding the regions r1, glyphs and r2; r2 also exists as a loose 7-wide
        // texture below.
        put("atlas/ui.atlas", "ui.png\nr1\nsize: 4,4\nglyphs\nxy: 4,0\nsize: 2,3\nr2\n");
        put("atlas/particle.atlas", "ui.png\np1\n");
        put("texture/a.png", 3);
        put("texture/b.jpg", 5);
        put("texture/r2.png", 7);
        // .DS_Store files must not appear in the index.
        put("texture/.DS_Store", "x");
        put("preload/p.png", 2);
        // A non-image file in preload must keep its bytes.
        put("preload/notes.txt", "plain");
        // Three fonts share one single-glyph description and the page glyphs.png. The font loader
        // finds that page next to the .fnt file or, when atlasName is given, as an atlas region of
        // the same name.
        for (String f : new String[]{"f", "g", "h"}) put("font/" + f + ".fnt", "info padding=0,0,0,0 \ncommon lineHeight=8 base=6\npage id=0 file=\"glyphs.png\"\n"
                + "char id=108 x=0 y=0 width=2 height=3 xoffset=0 yoffset=0 xadvance=3 page=0\n");
        put("font/glyphs.png", 6);
        // The particle effect is the game's real snow file, read from the source tree relative to
        // the working directory.
        put("particle/fx", new String(Files.readAllBytes(Paths.get("src/main/assets/particle/snow"))));
        put("particle/snowflake.png", 1);
        put("audio/music/m.ogg", "x");
        put("audio/sound/s.wav", "x");
        put("audio/sound/.DS_Store", "x");
        // A stale index with an entry named gone that no file backs. The expected index has no
        // trace of it, so AssetLoader must rebuild the index instead of keeping this one.
        put("data/assets.txt", "{Texture:[{name:gone}]}");
    }

    @Test
    public void indexesShiftsOnceQueuesAndServesRegions() throws Exception {
        // The original bytes are read before AssetLoader is constructed, because constructing it
        // marks the image folders in place.
        byte[] a = read("texture/a.png"), glyphs = read("font/glyphs.png");
        new AssetLoader();
        String index = "";
        for (JsonValue group : JsonStore.load("data/assets.txt")) {
            List<String> names = new ArrayList<>(); // listed in the folder's order
            for (JsonValue e : group) names.add(e.getString("name") + ",");
            // Sorting makes the comparison independent of that order.
            Collections.sort(names);
            index += group.name + ":" + String.join("", names);
        }
        // The atlas regions glyphs, r1 and r2 are listed under Texture alongside the loose images,
        // so r2 appears twice. Preload files, .DS_Store files and the stale entry do not appear.
        assertEquals("Atlas:particle,ui,Texture:a,b,glyphs,r1,r2,r2,Font:f,g,h,Particle:fx,Music:m,Sound:s,", index);
        var entries = AssetLoader.registry.entriesByType;
        AssetEntry loose = null, region = null;
        for (AssetEntry e : entries.get(AssetType.Texture)) {
            if (e.name.equals("a")) loose = e;
            if (e.name.equals("r1")) region = e;
        }
        // A loose texture keeps its url and extension and has no pack; an atlas region has only
        // its pack.
        assertEquals("texture/a.png png null", loose.url + " " + loose.extension + " " + loose.pack);
        assertEquals("null null ui", region.url + " " + region.extension + " " + region.pack);

        // Marking adds 5 to every byte and appends the three bytes zen after the original length.
        byte[] shifted = read("texture/a.png");
        assertEquals("zen", new String(shifted, a.length, 3));
        for (int i = 0; i < a.length; i++) assertEquals((byte) (a[i] + 5), shifted[i]);
        for (String f : new String[]{"texture/b.jpg", "atlas/ui.png", "preload/p.png"})
            assertTrue(f, new String(read(f)).endsWith("zen"));
        // The text file and the font page, which lie outside the marked folders, keep their bytes.
        assertEquals("plain", new String(read("preload/notes.txt")));
        assertArrayEquals(glyphs, read("font/glyphs.png"));
        // Running setup again on folders that are already marked leaves them as they are, so the
        // file is not shifted a second time.
        TextureEncryptor.setupLoaders(new AssetManager(), true, false, "preload", "texture", "atlas");
        assertArrayEquals(shifted, read("texture/a.png"));

        // A one-element array lets the lambda keep a count.
        int[] runs = {0};
        AssetLoader.setPendingCallback(() -> runs[0]++);
        AssetLoader.update();
        // A single update does not finish the queue, so the callback has not run yet.
        assertEquals(0, runs[0]);
        // Updates repeat for up to 10 seconds until the callback runs, and it must run exactly
        // once.
        for (long end = System.nanoTime() + 10_000_000_000L; runs[0] == 0 && System.nanoTime() < end; ) AssetLoader.update(); // loads on its own thread too
        assertEquals(1, runs[0]);
        AssetLoader.getSound("s"); AssetLoader.getMusic("m"); AssetLoader.getParticleEffect("fx"); // throw unless loaded
        assertTrue(AssetLoader.manager.isLoaded("atlas/particle.atlas"));
        TextureRegion t = AssetLoader.getRegion("a"), r1 = AssetLoader.getRegion("r1");
        // The loose image is served at its own 3 x 4 size with the linear filter, while r1 is a 4
        // x 4 region of the 8-wide page.
        assertEquals("3x4 Linear", t.getRegionWidth() + "x" + t.getRegionHeight() + " " + t.getTexture().getMinFilter());
        assertEquals("4x4 8", r1.getRegionWidth() + "x" + r1.getRegionHeight() + " " + r1.getTexture().getWidth());
        // For the duplicated name r2, the loose 7-wide image is the one served.
        assertEquals(7, AssetLoader.getRegion("r2").getRegionWidth());
        assertFalse(AssetLoader.manager.isLoaded("font/f.fnt")); // fonts are indexed, not queued

        // With the first flag false, the marked files in the listed folders are restored to their
        // original bytes.
        TextureEncryptor.setupLoaders(new AssetManager(), false, false, "texture");
        assertArrayEquals(a, read("texture/a.png"));
    }

    @Test
    public void loadersTakeMarkedAndPlainImagesAndFontsFromPagesOrAtlas() throws Exception {
        AssetManager am = new AssetManager();
        TextureEncryptor.setupLoaders(am, true, true, "texture"); // atlas/ and font/ stay plain
        // Loads one marked texture, a plain atlas, font f from its own page and font g from the
        // atlas's glyphs region.
        am.load("texture/a.png", Texture.class);
        am.load("atlas/ui.atlas", TextureAtlas.class);
        am.load("font/f.fnt", BitmapFont.class);
        BitmapFontParameter p = new BitmapFontParameter();
        p.atlasName = "atlas/ui.atlas";
        am.load("font/g.fnt", BitmapFont.class, p);
        am.finishLoading();
        assertEquals(3, am.get("texture/a.png", Texture.class).getWidth());
        assertEquals(8, am.get("atlas/ui.atlas", TextureAtlas.class).findRegion("r1").getTexture().getWidth());
        // f's region is the whole 6-wide glyphs.png page.
        assertEquals(6, am.get("font/f.fnt", BitmapFont.class).getRegion().getRegionWidth());
        TextureRegion g = am.get("font/g.fnt", BitmapFont.class).getRegion();
        // g's region is the 2 x 3 region from the atlas instead.
        assertEquals("2x3", g.getRegionWidth() + "x" + g.getRegionHeight());

        p.atlasName = "atlas/particle.atlas";
        // particle.atlas has no glyphs region, so loading h fails; the AssetManager wraps the
        // loader's error, and the message is on the cause.
        am.load("font/h.fnt", BitmapFont.class, p);
        assertEquals("Could not find font region glyphs in atlas atlas/particle.atlas", assertThrows(RuntimeException.class, am::finishLoading).getCause().getMessage());
    }
}
