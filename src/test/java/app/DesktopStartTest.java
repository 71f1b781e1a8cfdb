/*
 * Starts the desktop launcher in a separate JVM, with its working directory set to a temporary
 * copy of the asset tree, a temporary home directory and this test's class path. It then reads the
 * child's merged output until the game logs its first-open event. That event stands as proof that
 * every asset loaded. The child never exits by itself, so it is always force-killed before the
 * assertion.
 */
package app;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.*;

/** README's desktop start, in a child JVM, in a copy of src/main/assets. */
public class DesktopStartTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsTheGameOnceEveryAssetHasLoaded() throws Exception {
        Path src = Paths.get("src/main/assets").toAbsolutePath(), dir = tmp.newFolder("assets").toPath();
        // Files.walk yields each directory before its contents, so folders exist before their
        // files are copied; the root itself is skipped because the target folder already exists.
        for (Path p : (Iterable<Path>) Files.walk(src)::iterator)
            if (!p.equals(src)) Files.copy(p, dir.resolve(src.relativize(p).toString()));
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + tmp.getRoot(), "-Ddesktop.seconds=0",
                "-cp", System.getProperty("java.class.path"), "com.game.DesktopLauncher").directory(dir.toFile()).redirectErrorStream(true).start();
        // It runs until stopped: read its output until GameManager is made, once every asset has loaded (at most 2 minutes).
        String out = "";
        InputStream in = p.getInputStream();
        // Reading only what available() reports never blocks, so the two-minute deadline is
        // checked every 20 ms; a child that dies early ends the wait at once.
        for (long end = System.nanoTime() + 120_000_000_000L; !out.contains("event firstOpentApp") && System.nanoTime() < end; Thread.sleep(20))
            if (in.available() > 0) out += new String(in.readNBytes(in.available()));
            else if (!p.isAlive()) break;
        p.destroyForcibly().waitFor();
        assertTrue(out, out.contains("event firstOpentApp"));
    }
}
