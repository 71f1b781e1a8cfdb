package storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.nio.charset.StandardCharsets;

/**
 * Reads JSON from a packaged (internal) file and writes it to a local file.
 */
public class JsonStore {

    public static JsonValue load(String path) {
        return new JsonReader().q(Gdx.e.a(path).r());
    }

    public static void save(String path, JsonValue json) {
        Gdx.e.f(path).writeBytes(json.toString().getBytes(StandardCharsets.UTF_8), false);
    }
}
