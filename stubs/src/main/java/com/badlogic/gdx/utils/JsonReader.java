// Plain stand-in for libGDX's JsonReader: parses JSON text into JsonValues with Gson's lenient reader.
package com.badlogic.gdx.utils;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;

/**
 * Lenient as libGDX's reader is: names and values may go without quotes. Every number, boolean and
 * unquoted value becomes a string value; text that is not one JSON value throws.
 */
public class JsonReader {
    /** parse: the root value. */
    public JsonValue q(String json) {
        com.google.gson.stream.JsonReader in = new com.google.gson.stream.JsonReader(new StringReader(json));
        in.setLenient(true);
        try {
            JsonValue root = value(in);
            if (in.peek() != JsonToken.END_DOCUMENT) throw new IOException("Text after the root value");
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonValue value(com.google.gson.stream.JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT: {
                JsonValue object = new JsonValue(JsonValue.ValueType.object);
                in.beginObject();
                while (in.hasNext()) object.addChild(in.nextName(), value(in));
                in.endObject();
                return object;
            }
            case BEGIN_ARRAY: {
                JsonValue array = new JsonValue(JsonValue.ValueType.array);
                in.beginArray();
                while (in.hasNext()) array.a(value(in));
                in.endArray();
                return array;
            }
            case NULL:
                in.nextNull();
                return new JsonValue((String) null);
            case BOOLEAN:
                return new JsonValue(String.valueOf(in.nextBoolean()));
            default:
                return new JsonValue(in.nextString());
        }
    }
}
