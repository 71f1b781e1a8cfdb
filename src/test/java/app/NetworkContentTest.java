/*
 * Serves a local HTTPS host with a keytool-made EC certificate that the default HttpsURLConnection
 * factory is set to trust. The level link is pointed at that host through the file named by the
 * remoteconfig.values property. The handler counts fetches of the list path, records every path
 * asked, and holds level downloads on a semaphore until a test releases a permit. It answers 404
 * for one level path and for odd-numbered icons. waitFor pumps frames while the game's background
 * threads finish, and running() spots those threads by their inner-class names on thread stacks.
 */
package app;

import Model.LevelModel;
import app.game.GameManager;
import app.ui2.*;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sun.net.httpserver.*;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.imageio.ImageIO;
import javax.net.ssl.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import static app.Harness.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * api.games.example is this machine (pom.xml gives the JVM a hosts file: jdk.net.hosts.file), served here on
 * 127.0.0.1:443 with a keytool certificate that HttpsURLConnection's default factory trusts. level_link
 * points there through the Remote Config stand-in's file (remoteconfig.values).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkContentTest {
    /**
     * BAD is cut-off JSON; LEVELS holds one level with one question whose right answer is "1".
     */
    static final String HOST = "https://api.games.example", BAD = "{\"list\":[",
            LEVELS = "{\"list\":[{\"arr\":[{\"question\":\"New\",\"casea\":\"a\",\"caseb\":\"b\",\"casec\":\"c\",\"cased\":\"d\",\"truecase\":\"1\"}]}]}";
    static SSLContext ssl;
    /**
     * Kept so stop() can restore the factory other tests expect.
     */
    SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
    HttpsServer server;
    Path values;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them.
     */
    volatile String reply = list(20);
    volatile int fetches;
    volatile String asked = "";
    /**
     * No permits at first, so each held level request waits for a release.
     */
    Semaphore gate = new Semaphore(0);

    static String list(int n) {
        String s = "";
        for (int i = 0; i < n; i++)
            s += ",{\"name_vi\":\"Game" + i + "\",\"packageUrl\":\"pkg" + i + "\",\"icon128\":\"" + HOST + "/" + i + ".png\"}";
        // substring(1) drops the leading comma, so list(2) yields two entries, Game0 and Game1,
        // with icons 0.png and 1.png.
        return "{\"crossData\":[" + s.substring(1) + "]}";
    }

    @Before
    public void serve() throws Exception {
        char[] pass = "secret".toCharArray();
        // The keystore is generated once per JVM and reused through the static context; the same
        // store feeds the key and trust managers, so the self-signed certificate is trusted.
        if (ssl == null) {
            File ks = new File(File.createTempFile("key", "") + ".p12");
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", ks.getPath(), "-storepass", "secret",
                    "-keyalg", "EC", "-dname", "CN=x", "-ext", "san=dns:api.games.example").start().waitFor();
            var store = KeyStore.getInstance(ks, pass);
            var k = KeyManagerFactory.getInstance("SunX509");
            var t = TrustManagerFactory.getInstance("PKIX");
            k.init(store, pass);
            t.init(store);
            (ssl = SSLContext.getInstance("TLS")).init(k.getKeyManagers(), t.getTrustManagers(), null);
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        var png = new ByteArrayOutputStream();
        // A transparent 3x2 PNG answers every icon request, which shown() recognises by its width
        // of 3.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            if (p.equals("/z/type.puzzle")) fetches++;
            asked += p;
            if (p.matches("/level.json|/none|/bad.json")) gate.acquireUninterruptibly();
            byte[] b = p.endsWith(".png") ? png.toByteArray() : (p.matches("/level.json|/none") ? LEVELS : p.equals("/bad.json") ? BAD : reply).getBytes();
            // 404 goes to /none and to any path with an odd digit before .png, e.g. /3.png fails
            // and /4.png succeeds; /none still sends a valid levels body, so only the status can
            // reject it.
            x.sendResponseHeaders(p.matches("/none|/\\d*[13579].png") ? 404 : 200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        server.start();
        values = Files.createTempFile("rc", "");
        System.setProperty("remoteconfig.values", values.toString());
        prefs().edit().putBoolean("doneRegister", true).commit();
    }

    @After
    public void stop() throws Exception {
        // Releasing more permits than any test holds lets blocked handlers answer before the
        // server stops.
        gate.release(9);
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(before);
        Files.writeString(values, "");
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // the stand-in keeps values JVM-wide
        System.clearProperty("remoteconfig.values");
    }

    /** Waits (at most 5 s) for the condition, then lets the game handle what it posted, and checks the condition. */
    static void waitFor(Harness h, BooleanSupplier d) throws Exception {
        // Up to 500 tries with a 10 ms sleep and one frame each, then 200 ms and half a second of
        // frames so work posted by finished threads runs; a null Harness waits without advancing
        // the game.
        for (int i = 0; i < 500 && !d.getAsBoolean(); i++, Thread.sleep(10))
            if (h != null) h.frames(.016f);
        Thread.sleep(200);
        if (h != null) h.frames(.5f);
        assertTrue(d.getAsBoolean());
    }

    /** Whether a thread runs code of the class: the game's download threads are anonymous. */
    static boolean running(String className) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack) if (e.getClassName().startsWith(className + "$")) return true;
        return false;
    }

    /** The level download from the path is done: the server has had it and the menu's thread has ended. */
    BooleanSupplier downloaded(String path) {
        // Both are needed: the request reached the server, and no thread of the menu's nested
        // classes is still running.
        return () -> asked.contains(path) && !running("app.ui2.MainMenuScreen");
    }

    Harness start(Harness h, String link) throws Exception {
        // Written before the start so the config read at startup sees this link.
        Files.writeString(values, "level_link=" + HOST + link);
        return h == null ? Harness.start() : h.restart();
    }

    /** Classic mode, then Play: whether loading showed. The server holds a level download for the first 3 s. */
    boolean play(Harness h, BooleanSupplier d) throws Exception {
        h.tap(Harness.image("btCoDien"));
        boolean loading = LoadingScreen.instance.isVisible();
        h.frames(3);
        assertEquals(loading, LoadingScreen.instance.isVisible()); // the round waits for the download
        // One permit lets the held download finish.
        if (loading) gate.release();
        waitFor(null, d);
        h.frames(1.5f);
        assertFalse(LoadingScreen.instance.isVisible());
        h.tap(Harness.image("btPlay"));
        h.frames(2);
        assertTrue(Harness.text(QuizScreen.instance.questionLabel).endsWith(" 1 : " + LevelModel.instance.question));
        return loading;
    }

    @Test
    public void modeChoiceLoadsNewLevelsKeptAfterRestart() throws Exception {
        Harness h = start(null, "/level.json");
        assertTrue(play(h, downloaded("/level.json")));
        assertEquals("New", LevelModel.instance.question);
        // After restart the stored levels are used with no download, so loading never shows and
        // the condition is always true.
        assertFalse(play(h.restart(), () -> true));
        assertEquals("New", LevelModel.instance.question);
    }

    @Test
    public void failedDownloadOrBadJsonKeepsTheLevels() throws Exception {
        Harness h;
        // The 404 body is valid levels, yet the question must not become "New".
        assertTrue(play(h = start(null, "/none"), downloaded("/none"))); // a 404 whose body is valid levels
        assertNotEquals("New", LevelModel.instance.question);
        asked = "";
        // Cleared so downloaded() needs a fresh request, proving the failed link is tried again.
        assertTrue(play(h = start(h, "/none"), downloaded("/none"))); // the link is kept only with levels: tried again
        assertTrue(play(start(h, "/bad.json"), downloaded("/bad.json")));
        assertFalse(prefs().contains("savaData"));
    }

    static Actor item(int i) {
        return CrossDataScreen.instance.itemsGroup.getChildren().get(i);
    }

    /** Even icons cut to the 3x2 image, odd (failed) ones 180x180 placeholders. */
    static boolean shown(int count) {
        // Each game adds two children, its icon image then its name label.
        if (CrossDataScreen.instance.itemsGroup.getChildren().size != count * 2) return false;
        for (int i = 0; i < count * 2; i += 2)
            if (((TextureRegionDrawable) ((Image) item(i)).getDrawable()).getRegion().getRegionWidth() != (Harness.text((Label) item(i + 1)).matches(".*[02468]") ? 3 : 180)) return false;
        return true;
    }

    Harness more(int count) throws Exception {
        Harness h = Harness.start();
        // Also requires exactly one list fetch, so the menu fetched the list only once.
        waitFor(h, () -> shown(count) && fetches == 1);
        CrossDataScreen.instance.showScreen(); // the menu takes its More Games button off (panel.removeActor)
        h.frames(.5f);
        return h;
    }

    @Test
    public void menuVisitsShowEightGamesAndATapOpensTheStore() throws Exception {
        Harness h = more(8);
        var names = new HashSet<String>();
        for (int i = 1; i < 16; i += 2) names.add(Harness.text((Label) item(i)));
        assertEquals(8, names.size());
        h.tap(item(14));
        // substring(4) turns "Game7" into "7", so the store link must name pkg7 for the label
        // beside the tapped icon.
        assertEquals("market://details?id=pkg" + Harness.text((Label) item(15)).substring(4),
                shadowOf(h.launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void fiveGamesAllShownAndAReplyWithoutListChangesNothing() throws Exception {
        reply = list(5);
        Harness h = more(5);
        h.tap(Harness.image("btX"));
        // A reply lacking crossData must leave the shown items untouched.
        reply = "{\"other\":[]}";
        Actor first = item(0);
        GameManager.instance.loadCrossData();
        waitFor(h, () -> fetches == 2 && !running("app.game.GameManager"));
        // The same actor object proves the list was not rebuilt after the second fetch.
        assertSame(first, item(0));
    }
}
