// Plain stand-in for libGDX's Json: reads JSON text into objects, filling their fields by reflection.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields are matched by exact name (static, transient and synthetic ones are skipped, others are
 * made accessible); a name with no field throws, as libGDX does by default. Values convert to the
 * field's type: String (any scalar as text), int, long, float, double, boolean and their boxes, enums,
 * arrays, Lists and libGDX Arrays (element type from the field's generic type), nested objects; an
 * Object or JsonValue field gets the JsonValue itself.
 */
public class Json {
    /** fromJson(type, json). */
    public <T> T e(Class<T> type, String json) {
        return readValue(type, null, new JsonReader().q(json));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T readValue(Class<T> type, Type generic, JsonValue json) {
        if (json == null || json.isNull()) return null;
        if (type == null || type == Object.class || type == JsonValue.class) return (T) json;
        if (type == String.class) {
            if (json.isObject() || json.isArray()) throw new SerializationException("Expected a string, found: " + json.type());
            return (T) json.v();
        }
        if (type == int.class || type == Integer.class) return (T) Integer.valueOf(json.m());
        if (type == long.class || type == Long.class) return (T) Long.valueOf(json.asLong());
        if (type == float.class || type == Float.class) return (T) Float.valueOf((float) json.asDouble());
        if (type == double.class || type == Double.class) return (T) Double.valueOf(json.asDouble());
        if (type == boolean.class || type == Boolean.class) return (T) Boolean.valueOf(json.asBoolean());
        if (type.isEnum()) return (T) Enum.valueOf((Class<Enum>) type, json.v());
        if (type.isArray()) {
            if (!json.isArray()) throw new SerializationException("Expected an array for " + type.getSimpleName() + ", found: " + json.type());
            Class<?> component = type.getComponentType();
            Object array = java.lang.reflect.Array.newInstance(component, json.k);
            int i = 0;
            for (JsonValue item : json) java.lang.reflect.Array.set(array, i++, readValue(component, null, item));
            return (T) array;
        }
        if (Collection.class.isAssignableFrom(type) || type == Array.class) {
            if (!json.isArray()) throw new SerializationException("Expected an array for " + type.getSimpleName() + ", found: " + json.type());
            Class<?> element = typeArgument(generic, 0);
            if (type == Array.class) {
                Array result = new Array();
                for (JsonValue item : json) result.add(readValue(element, null, item));
                return (T) result;
            }
            Collection result = type.isInterface() ? new ArrayList() : (Collection) newInstance(type);
            for (JsonValue item : json) result.add(readValue(element, null, item));
            return (T) result;
        }
        if (!json.isObject()) throw new SerializationException("Expected an object for " + type.getName() + ", found: " + json.type());
        T object = (T) newInstance(type);
        Map<String, Field> fields = fields(type);
        for (JsonValue child : json) {
            if ("class".equals(child.f)) continue;
            Field field = fields.get(child.f);
            if (field == null)
                throw new SerializationException("Field not found: " + child.f + " (" + type.getName() + ")");
            Object value = readValue(field.getType(), field.getGenericType(), child);
            if (value == null && field.getType().isPrimitive()) continue;
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new SerializationException("Error accessing field: " + field.getName() + " (" + type.getName() + ")", e);
            }
        }
        return object;
    }

    private static Class<?> typeArgument(Type generic, int index) {
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (index < args.length) {
                Type arg = args[index];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class) return (Class<?>) arg;
            }
        }
        return null;
    }

    private static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> fields = new HashMap<String, Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mods = field.getModifiers();
                if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic()) continue;
                if (fields.containsKey(field.getName())) continue;
                try {
                    field.setAccessible(true);
                } catch (RuntimeException ignored) {
                }
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new SerializationException("Class cannot be created (missing no-arg constructor): " + type.getName(), e);
        }
    }
}
