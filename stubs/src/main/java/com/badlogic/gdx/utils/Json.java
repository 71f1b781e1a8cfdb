// Plain stand-in for libGDX's Json: reads JSON text into objects, filling their fields by reflection.
package com.badlogic.gdx.utils;

import java.lang.reflect.Field;

/**
 * Takes what DataLevel has: public String fields, arrays, and objects of such fields. A name with no
 * field, or a value of another kind than its field, throws, as libGDX does by default.
 */
public class Json {
    /** fromJson(type, json). */
    public <T> T e(Class<T> type, String json) {
        try {
            return type.cast(read(type, new JsonReader().q(json)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object read(Class<?> type, JsonValue json) throws ReflectiveOperationException {
        if (json.type == JsonValue.ValueType.nullValue) return null;
        JsonValue.ValueType kind = type == String.class ? JsonValue.ValueType.stringValue
                : type.isArray() ? JsonValue.ValueType.array : JsonValue.ValueType.object;
        if (json.type != kind) throw new IllegalArgumentException("Expected " + kind + " for " + type.getSimpleName() + ", found: " + json.type);
        if (kind == JsonValue.ValueType.stringValue) return json.v();
        if (type.isArray()) {
            Object array = java.lang.reflect.Array.newInstance(type.getComponentType(), json.k);
            for (int i = 0; i < json.k; i++) java.lang.reflect.Array.set(array, i, read(type.getComponentType(), json.w(i)));
            return array;
        }
        Object object = type.getConstructor().newInstance();
        for (JsonValue child : json) {
            Field field = type.getField(child.f);
            field.set(object, read(field.getType(), child));
        }
        return object;
    }
}
