// Plain stand-in for libGDX's JsonValue: one JSON value (object, array, string, number, boolean, null) with named children.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class JsonValue implements Iterable<JsonValue> {
    public enum ValueType {
        object, array, stringValue, doubleValue, longValue, booleanValue, nullValue
    }

    private ValueType type;
    /** The text of a string, or of a number as it was read (kept so asString gives it back unchanged). */
    private String stringValue;
    private double doubleValue;
    private long longValue;
    private final ArrayList<JsonValue> children = new ArrayList<JsonValue>();
    /** name: this value's key in its parent object, null in an array or at the root. */
    public String f;
    /** size: the number of children. */
    public int k;

    public JsonValue(ValueType type) {
        this.type = type;
    }

    /** A string value (a null string gives a null value). */
    public JsonValue(String value) {
        stringValue = value;
        type = value == null ? ValueType.nullValue : ValueType.stringValue;
    }

    public JsonValue(double value) {
        this(value, null);
    }

    public JsonValue(double value, String text) {
        type = ValueType.doubleValue;
        doubleValue = value;
        longValue = (long) value;
        stringValue = text;
    }

    public JsonValue(long value) {
        this(value, null);
    }

    public JsonValue(long value, String text) {
        type = ValueType.longValue;
        longValue = value;
        doubleValue = value;
        stringValue = text;
    }

    public JsonValue(boolean value) {
        type = ValueType.booleanValue;
        longValue = value ? 1 : 0;
    }

    public ValueType type() {
        return type;
    }

    public boolean isArray() {
        return type == ValueType.array;
    }

    public boolean isObject() {
        return type == ValueType.object;
    }

    public boolean isNull() {
        return type == ValueType.nullValue;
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
        switch (type) {
            case stringValue:
                return stringValue;
            case doubleValue:
                return stringValue != null ? stringValue : Double.toString(doubleValue);
            case longValue:
                return stringValue != null ? stringValue : Long.toString(longValue);
            case booleanValue:
                return longValue != 0 ? "true" : "false";
            case nullValue:
                return null;
            default:
                throw new IllegalStateException("Value cannot be converted to string: " + type);
        }
    }

    /** asInt. */
    public int m() {
        return (int) asLong();
    }

    public long asLong() {
        switch (type) {
            case stringValue:
                return Long.parseLong(stringValue);
            case doubleValue:
                return (long) doubleValue;
            case longValue:
            case booleanValue:
                return longValue;
            default:
                throw new IllegalStateException("Value cannot be converted to long: " + type);
        }
    }

    public double asDouble() {
        switch (type) {
            case stringValue:
                return Double.parseDouble(stringValue);
            case doubleValue:
                return doubleValue;
            case longValue:
            case booleanValue:
                return longValue;
            default:
                throw new IllegalStateException("Value cannot be converted to double: " + type);
        }
    }

    public boolean asBoolean() {
        switch (type) {
            case stringValue:
                return stringValue.equalsIgnoreCase("true");
            case doubleValue:
                return doubleValue != 0;
            case longValue:
            case booleanValue:
                return longValue != 0;
            default:
                throw new IllegalStateException("Value cannot be converted to boolean: " + type);
        }
    }

    /** The children, in order. */
    @Override
    public Iterator<JsonValue> iterator() {
        return children.iterator();
    }

    /** This value as JSON text (names of this value itself are not included). */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out, 0);
        return out.toString();
    }

    private void write(StringBuilder out, int indent) {
        switch (type) {
            case object:
            case array: {
                boolean object = type == ValueType.object;
                out.append(object ? '{' : '[');
                if (children.isEmpty()) {
                    out.append(object ? '}' : ']');
                    return;
                }
                boolean flat = !object;
                for (JsonValue child : children) if (child.isObject() || child.isArray()) flat = false;
                for (int i = 0; i < children.size(); i++) {
                    JsonValue child = children.get(i);
                    if (i > 0) out.append(',');
                    if (flat) {
                        if (i > 0) out.append(' ');
                    } else {
                        out.append('\n');
                        for (int t = 0; t <= indent; t++) out.append('\t');
                    }
                    if (object) {
                        quote(out, child.f == null ? "" : child.f);
                        out.append(": ");
                    }
                    child.write(out, indent + 1);
                }
                if (!flat) {
                    out.append('\n');
                    for (int t = 0; t < indent; t++) out.append('\t');
                }
                out.append(object ? '}' : ']');
                return;
            }
            case stringValue:
                quote(out, stringValue);
                return;
            case doubleValue:
                out.append(Double.isNaN(doubleValue) || Double.isInfinite(doubleValue) ? "null" : Double.toString(doubleValue));
                return;
            case longValue:
                out.append(longValue);
                return;
            case booleanValue:
                out.append(longValue != 0);
                return;
            default:
                out.append("null");
        }
    }

    private static void quote(StringBuilder out, String text) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        out.append('"');
    }
}
