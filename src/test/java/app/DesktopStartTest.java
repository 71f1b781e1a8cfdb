package app;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;

/** README's desktop start, in a child JVM, in a copy of src/main/assets. */
public class DesktopStartTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    String run(Path dir) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + tmp.getRoot(), "-Ddesktop.seconds=8",
                "-cp", System.getProperty("java.class.path"), "com.game.DesktopLauncher").directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        assertTrue(out, out.contains("event firstOpentApp")); // GameManager is made once every asset has loaded
        return Files.readString(dir.resolve("data/assets.txt"));
    }

    Map<Path, String> images(Path dir) throws Exception {
        Map<Path, String> m = new HashMap<>();
        for (String f : new String[]{"preload", "texture"})
            for (Path p : (Iterable<Path>) Files.list(dir.resolve(f))::iterator)
                if (p.toString().matches(".*\\.(png|jpg)")) m.put(p, new String(Files.readAllBytes(p), ISO_8859_1));
        return m;
    }

    @Test
    public void rewritesTheIndexShiftsImagesOnceAndLoadsThem() throws Exception {
        Path src = Paths.get("src/main/assets").toAbsolutePath(), dir = tmp.newFolder("assets").toPath();
        for (Path p : (Iterable<Path>) Files.walk(src)::iterator)
            if (!p.equals(src)) Files.copy(p, dir.resolve(src.relativize(p).toString()));
        Path extra = dir.resolve("texture/extra.png");
        Files.copy(dir.resolve("texture/btX.png"), extra);
        Map<Path, String> plain = images(dir);
        assertTrue(run(dir).contains("\"texture/extra.png\""));
        Map<Path, String> shifted = images(dir);
        assertEquals(53, shifted.size());
        for (Path p : plain.keySet())
            assertTrue(p + "", shifted.get(p).endsWith("zen") && shifted.get(p).length() == plain.get(p).length() + 3);
        Files.delete(extra);
        shifted.remove(extra);
        assertFalse(run(dir).contains("extra"));
        assertEquals(shifted, images(dir));
    }
}
