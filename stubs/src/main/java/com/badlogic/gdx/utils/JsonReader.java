// Plain stand-in for libGDX's JsonReader: parses JSON text, leniently as libGDX does, into JsonValues.
package com.badlogic.gdx.utils;

import java.util.regex.Pattern;

/**
 * Besides strict JSON it takes what libGDX's reader takes: unquoted names and values (an unquoted value
 * runs to the next ',', ']', '}' or line end; true/false/null and numbers become those types, anything
 * else a string), optional or trailing commas, and // or /* comments between values.
 */
public class JsonReader {
    private static final Pattern LONG = Pattern.compile("[-+]?\\d+");
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private String text;
    private int pos;

    /** parse: the root value, or null when the text holds none. */
    public JsonValue q(String json) {
        text = json;
        pos = 0;
        skipSpace();
        if (pos >= text.length()) return null;
        JsonValue root = value();
        skipSpace();
        if (pos < text.length()) throw error("Unexpected text after the root value");
        return root;
    }

    private JsonValue value() {
        char c = text.charAt(pos);
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            char close = object ? '}' : ']';
            JsonValue container = new JsonValue(object ? JsonValue.ValueType.object : JsonValue.ValueType.array);
            pos++;
            while (true) {
                skipSpace();
                if (pos >= text.length()) throw error("Missing '" + close + "'");
                c = text.charAt(pos);
                if (c == close) {
                    pos++;
                    return container;
                }
                if (c == ',') {
                    pos++;
                    continue;
                }
                String name = null;
                if (object) {
                    name = c == '"' ? quoted() : unquoted(true);
                    skipSpace();
                    if (pos >= text.length() || text.charAt(pos) != ':') throw error("Expected ':'");
                    pos++;
                    skipSpace();
                    if (pos >= text.length()) throw error("Missing value");
                }
                JsonValue child = value();
                if (object) container.addChild(name, child);
                else container.a(child);
            }
        }
        if (c == '"') return new JsonValue(quoted());
        String raw = unquoted(false);
        if (raw.equals("true")) return new JsonValue(true);
        if (raw.equals("false")) return new JsonValue(false);
        if (raw.equals("null")) return new JsonValue((String) null);
        if (LONG.matcher(raw).matches()) {
            try {
                return new JsonValue(Long.parseLong(raw), raw);
            } catch (NumberFormatException tooLong) {
                return new JsonValue(Double.parseDouble(raw), raw);
            }
        }
        if (DOUBLE.matcher(raw).matches()) return new JsonValue(Double.parseDouble(raw), raw);
        return new JsonValue(raw);
    }

    private String quoted() {
        StringBuilder out = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= text.length()) throw error("Unclosed string");
            char c = text.charAt(pos++);
            if (c == '"') return out.toString();
            if (c != '\\') {
                out.append(c);
                continue;
            }
            if (pos >= text.length()) throw error("Unclosed string");
            c = text.charAt(pos++);
            switch (c) {
                case 'b':
                    out.append('\b');
                    break;
                case 'f':
                    out.append('\f');
                    break;
                case 'n':
                    out.append('\n');
                    break;
                case 'r':
                    out.append('\r');
                    break;
                case 't':
                    out.append('\t');
                    break;
                case 'u':
                    if (pos + 4 > text.length()) throw error("Bad unicode escape");
                    try {
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException e) {
                        throw error("Bad unicode escape");
                    }
                    pos += 4;
                    break;
                default:
                    out.append(c);
            }
        }
    }

    /** Unquoted text up to a delimiter (also ':' for a name), trailing blanks trimmed. */
    private String unquoted(boolean name) {
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == ',' || c == ']' || c == '}' || c == '\n' || c == '\r' || (name && c == ':')) break;
            if ((c == '{' || c == '[' || c == '"') && pos == start) break;
            pos++;
        }
        String raw = text.substring(start, pos).trim();
        if (raw.isEmpty()) throw error("Unexpected character");
        return raw;
    }

    private void skipSpace() {
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\uFEFF') {
                pos++;
            } else if (c == '/' && pos + 1 < text.length() && text.charAt(pos + 1) == '/') {
                while (pos < text.length() && text.charAt(pos) != '\n') pos++;
            } else if (c == '/' && pos + 1 < text.length() && text.charAt(pos + 1) == '*') {
                int end = text.indexOf("*/", pos + 2);
                pos = end == -1 ? text.length() : end + 2;
            } else {
                return;
            }
        }
    }

    private SerializationException error(String message) {
        int line = 1;
        for (int i = 0; i < pos && i < text.length(); i++) if (text.charAt(i) == '\n') line++;
        int from = Math.max(0, pos - 16), to = Math.min(text.length(), pos + 16);
        return new SerializationException("Error parsing JSON on line " + line + " near: "
                + text.substring(from, to) + " (" + message + ")");
    }
}
