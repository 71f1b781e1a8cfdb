// Plain stand-in for libGDX's JsonValue: one JSON value (object, array, string, null) with named children.
package com.badlogic.gdx.utils;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;

public class JsonValue implements Iterable<JsonValue> {
    public enum ValueType {
        object, array, stringValue, nullValue
    }

    final ValueType type;
    /** The text of a string, or of a number or boolean as it was read. */
    private final String stringValue;
    private final ArrayList<JsonValue> children = new ArrayList<JsonValue>();
    /** name: this value's key in its parent object, null in an array or at the root. */
    public String f;
    /** size: the number of children. */
    public int k;

    public JsonValue(ValueType type) {
        this.type = type;
        stringValue = null;
    }

    /** A string value (a null string gives a null value). */
    public JsonValue(String value) {
        stringValue = value;
        type = value == null ? ValueType.nullValue : ValueType.stringValue;
    }

    public void addChild(String name, JsonValue value) {
        value.f = name;
        a(value);
    }

    /** addChild(value): appends after the last child. */
    public void a(JsonValue value) {
        children.add(value);
        k = children.size();
    }

    /** get(name): the first child with that name (ignoring case), or null. */
    public JsonValue x(String name) {
        for (JsonValue child : children)
            if (child.f != null && child.f.equalsIgnoreCase(name)) return child;
        return null;
    }

    /** get(index): the child at index, or null. */
    public JsonValue w(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    /** getString(name): throws IllegalArgumentException when there is no such child. */
    public String C(String name) {
        JsonValue child = x(name);
        if (child == null) throw new IllegalArgumentException("Named value not found: " + name);
        return child.v();
    }

    /** asString. */
    public String v() {
        return stringValue;
    }

    /** asInt. */
    public int m() {
        return Integer.parseInt(stringValue);
    }

    /** The children, in order. */
    @Override
    public Iterator<JsonValue> iterator() {
        return children.iterator();
    }

    /** This value as JSON text, tab-indented (names of this value itself are not included). */
    @Override
    public String toString() {
        StringWriter out = new StringWriter();
        try {
            JsonWriter writer = new JsonWriter(out);
            writer.setIndent("\t");
            write(writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toString();
    }

    private void write(JsonWriter out) throws IOException {
        boolean object = type == ValueType.object;
        if (!object && type != ValueType.array) {
            out.value(stringValue);
            return;
        }
        if (object) out.beginObject();
        else out.beginArray();
        for (JsonValue child : children) {
            if (object) out.name(child.f);
            child.write(out);
        }
        if (object) out.endObject();
        else out.endArray();
    }
}
