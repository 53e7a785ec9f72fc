/*
 * Stand-in for com.google.firebase.database.DataSnapshot from the Firebase Realtime Database SDK, which no
 * registry serves: the value of a location of the in-memory FirebaseDatabase at one moment.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    /** As stored: null, String, Long, Double, Boolean or a map of these. */
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** The value as String, Long, Double, Boolean or Map, or null when the location holds nothing. */
    public Object getValue() {
        // Integer-keyed children come back as a map here. The SDK returns a List when the keys
        // look like array indexes.
        return copy(value);
    }

    /**
     * The value as valueType. A class other than a plain value type is made with its no-argument constructor and
     * each child is set through its public setter or public field; children with neither are skipped.
     */
    public <T> T getValue(Class<T> valueType) {
        return convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Object.class || type == Map.class) {
            return (T) copy(value);
        }
        if (type == String.class || type == Boolean.class || type == boolean.class) {
            return (T) value;
        }
        if (type == Long.class || type == long.class) {
            return (T) Long.valueOf(((Number) value).longValue());
        }
        if (type == Integer.class || type == int.class) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        if (type == Double.class || type == double.class) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        // Unlike the SDK, no @PropertyName or @Exclude annotation is read. A failure throws
        // RuntimeException, not DatabaseException.
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                String key = entry.getKey();
                Method setter = setter(type, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                } else {
                    try {
                        Field field = type.getField(key);
                        field.set(bean, convert(entry.getValue(), field.getType()));
                    } catch (NoSuchFieldException ignored) {
                        // No setter and no field: the SDK skips such a child too.
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not convert the value to " + type.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }
}
