/*
 * Parses JSON from a read-only internal file, and writes a JsonValue as text to a writable local
 * file. load throws if the file is missing or cannot be parsed.
 */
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
        return new JsonReader().parse(Gdx.files.internal(path).readString());
    }

    public static void save(String path, JsonValue json) {
        // append is false, so any existing file is replaced; the text is written as UTF-8 bytes.
        Gdx.files.local(path).writeBytes(json.toString().getBytes(StandardCharsets.UTF_8), false);
    }
}
