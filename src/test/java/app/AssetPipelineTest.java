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
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;

/** The desktop asset pipeline on files made here, in a temporary folder. */
public class AssetPipelineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    class H extends FileHandle {
        H(File f, FileType t) { super(f, t); }
        public File file() { return new File(tmp.getRoot(), file.getPath()); }
        protected FileHandle newHandle(File f, FileType t) { return new H(f, t); }
    }

    /** Text, or an n x (n+1) image for a number n. */
    void put(String path, Object data) throws Exception {
        File f = new File(tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (data instanceof Integer) ImageIO.write(new BufferedImage((int) data, (int) data + 1, 1), path.substring(path.length() - 3), out);
        else out.write(data.toString().getBytes());
        Files.write(f.toPath(), out.toByteArray());
    }

    byte[] read(String path) throws Exception { return Files.readAllBytes(new File(tmp.getRoot(), path).toPath()); }

    @Before
    public void files() throws Exception {
        Gdx.a = new Application() {
            public Preferences m(String n) { return null; }
            public void b(String t, String m) { }
            public void n(Runnable r) { }
            public ApplicationType getType() { return ApplicationType.Desktop; }
        };
        Gdx.e = new com.badlogic.gdx.Files() {
            public FileHandle a(String p) { return new H(new File(p), FileType.Internal); }
            public FileHandle f(String p) { return new H(new File(p), FileType.Local); }
        };
        put("atlas/ui.png", 8);
        put("atlas/ui.atlas", "ui.png\nr1\nsize: 4,4\nglyphs\nxy: 4,0\nsize: 2,3\nr2\n");
        put("atlas/particle.atlas", "ui.png\np1\n");
        put("texture/a.png", 3);
        put("texture/b.jpg", 5);
        put("texture/r2.png", 7);
        put("texture/.DS_Store", "x");
        put("preload/p.png", 2);
        put("preload/notes.txt", "plain");
        for (String f : new String[]{"f", "g", "h"}) put("font/" + f + ".fnt", "common lineHeight=8\npage id=0 file=\"glyphs.png\"\n");
        put("font/glyphs.png", 6);
        put("particle/fx", "x");
        put("particle/fx.png", 1);
        put("audio/music/m.ogg", "x");
        put("audio/sound/s.wav", "x");
        put("audio/sound/.DS_Store", "x");
        put("data/assets.txt", "{Texture:[{name:gone}]}");
    }

    @Test
    public void indexesShiftsOnceQueuesAndServesRegions() throws Exception {
        byte[] a = read("texture/a.png"), glyphs = read("font/glyphs.png");
        new AssetLoader();
        String index = "";
        for (JsonValue group : JsonStore.load("data/assets.txt")) {
            index += group.f + ":";
            for (JsonValue e : group) index += e.C("name") + ",";
        }
        assertEquals("Atlas:particle,ui,Texture:a,b,r2,r1,glyphs,r2,Font:f,g,h,Particle:fx,Music:m,Sound:s,", index);
        var entries = AssetLoader.registry.entriesByType;
        AssetEntry loose = entries.get(AssetType.Texture).get(0), region = entries.get(AssetType.Texture).get(3);
        assertEquals("texture/a.png png null", loose.url + " " + loose.extension + " " + loose.pack);
        assertEquals("null null ui", region.url + " " + region.extension + " " + region.pack);

        byte[] shifted = read("texture/a.png");
        assertEquals("zen", new String(shifted, a.length, 3));
        for (int i = 0; i < a.length; i++) assertEquals((byte) (a[i] + 5), shifted[i]);
        for (String f : new String[]{"texture/b.jpg", "atlas/ui.png", "preload/p.png"})
            assertTrue(f, new String(read(f)).endsWith("zen"));
        assertEquals("plain", new String(read("preload/notes.txt")));
        assertArrayEquals(glyphs, read("font/glyphs.png"));
        TextureEncryptor.setupLoaders(new AssetManager(), true, false, "preload", "texture", "atlas");
        assertArrayEquals(shifted, read("texture/a.png"));

        int[] runs = {0};
        AssetLoader.setPendingCallback(() -> runs[0]++);
        AssetLoader.update();
        assertEquals(0, runs[0]);
        for (int i = 0; i < 50; i++) AssetLoader.update();
        assertEquals(1, runs[0]);
        AssetLoader.getSound("s"); AssetLoader.getMusic("m"); AssetLoader.getParticleEffect("fx"); // throw unless loaded
        assertTrue(AssetLoader.manager.isLoaded("atlas/particle.atlas"));
        TextureRegion t = AssetLoader.getAtlas("a"), r1 = AssetLoader.getAtlas("r1");
        assertEquals("3x4 Linear", t.c() + "x" + t.b() + " " + t.f().getMinFilter());
        assertEquals("4x4 8", r1.c() + "x" + r1.b() + " " + r1.f().getWidth());
        assertEquals(7, AssetLoader.getAtlas("r2").c());
        assertFalse(AssetLoader.manager.isLoaded("font/f.fnt"));
        AssetLoader.loadAsset(AssetType.Font, entries.get(AssetType.Font).get(0));
        AssetLoader.manager.r();
        assertTrue(AssetLoader.manager.isLoaded("font/f.fnt"));

        TextureEncryptor.setupLoaders(new AssetManager(), false, false, "texture");
        assertArrayEquals(a, read("texture/a.png"));
    }

    @Test
    public void loadersTakeMarkedAndPlainImagesAndFontsFromPagesOrAtlas() throws Exception {
        AssetManager am = new AssetManager();
        TextureEncryptor.setupLoaders(am, true, true, "texture"); // atlas/ and font/ stay plain
        am.load("texture/a.png", Texture.class);
        am.load("atlas/ui.atlas", TextureAtlas.class);
        am.load("font/f.fnt", BitmapFont.class);
        BitmapFontParameter p = new BitmapFontParameter();
        p.g = "atlas/ui.atlas";
        am.load("font/g.fnt", BitmapFont.class, p);
        am.r();
        assertEquals(3, am.get("texture/a.png", Texture.class).getWidth());
        assertEquals(8, am.get("atlas/ui.atlas", TextureAtlas.class).k("r1").f().getWidth());
        assertEquals(6, am.get("font/f.fnt", BitmapFont.class).x().c());
        TextureRegion g = am.get("font/g.fnt", BitmapFont.class).x();
        assertEquals("2x3", g.c() + "x" + g.b());

        p.g = "atlas/particle.atlas";
        am.load("font/h.fnt", BitmapFont.class, p);
        assertEquals("Could not find font region glyphs in atlas atlas/particle.atlas", assertThrows(RuntimeException.class, am::r).getCause().getMessage());
    }
}
