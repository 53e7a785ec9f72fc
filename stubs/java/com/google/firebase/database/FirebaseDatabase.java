/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase from the Firebase Realtime Database SDK, which no
 * registry serves. It is the database itself, kept in memory in this process: one tree of values under
 * slash-separated paths. Writes change the tree at once; every listener whose location changed is told on the main
 * thread, after the call that registered it or made the change has returned, as the SDK does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** Characters of push ids, in ascending order, so that later ids sort after earlier ones. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Children are ordered as the SDK orders keys: 32-bit integer keys first, by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    /**
     * One database per process, shared with no other device and lost when the process ends. The
     * SDK's instance syncs with the server.
     */
    private static FirebaseDatabase instance;

    /** Null, or a map of key to String, Long, Double, Boolean or map; never changed in place once stored. */
    private Object root;
    private final List<Listener> listeners = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastRandChars = new int[12];

    /** One lasting registration: a value listener or a child listener on a path. */
    private static class Listener {
        final List<String> path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Listener(List<String> path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    synchronized Object valueAt(List<String> path) {
        return at(root, path);
    }

    /** A single-event listener gets the value as it is when it is told; a lasting one the value now, then each change. */
    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        if (once) {
            post(() -> listener.onDataChange(snapshot(path, valueAt(path))));
            return;
        }
        listeners.add(new Listener(path, listener, null));
        Object value = at(root, path);
        post(() -> listener.onDataChange(snapshot(path, value)));
    }

    synchronized void listenToChildren(List<String> path, ChildEventListener listener) {
        listeners.add(new Listener(path, null, listener));
        tellChildren(path, listener, null, at(root, path));
    }

    /** Ends a lasting registration of this value or child listener. */
    synchronized void forget(Object listener) {
        // Drops the listener at every path it was registered on. The SDK's removeEventListener
        // drops only the registration at the location it is called on.
        listeners.removeIf(registered -> registered.valueListener == listener || registered.childListener == listener);
    }

    /** Stores the value at the path (null removes it) and tells the listeners whose location changed. */
    synchronized void write(List<String> path, Object value) {
        Object before = root;
        root = put(root, path, 0, toStored(value, System.currentTimeMillis()));
        for (Listener listener : listeners) {
            Object old = at(before, listener.path);
            Object now = at(root, listener.path);
            if (Objects.equals(old, now)) {
                continue;
            }
            if (listener.valueListener != null) {
                post(() -> listener.valueListener.onDataChange(snapshot(listener.path, now)));
            } else {
                tellChildren(listener.path, listener.childListener, old, now);
            }
        }
    }

    /** A time-ordered key, made the way the SDK makes push ids: 8 characters of time, 12 random ones. */
    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(20).append(timeChars);
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            for (; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            lastRandChars[i]++;
        }
        for (int c : lastRandChars) {
            id.append(PUSH_CHARS.charAt(c));
        }
        return id.toString();
    }

    /** Removed children first, then added and changed ones in key order, each added or changed one with the key before it. */
    private void tellChildren(List<String> path, ChildEventListener listener, Object old, Object now) {
        Map<String, Object> before = children(old);
        Map<String, Object> after = children(now);
        for (Map.Entry<String, Object> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot removed = snapshot(childPath(path, child.getKey()), child.getValue());
                post(() -> listener.onChildRemoved(removed));
            }
        }
        // The SDK raises all added events before all changed ones. Here added and changed events
        // are interleaved in key order.
        String previous = null;
        for (Map.Entry<String, Object> child : after.entrySet()) {
            Object oldValue = before.get(child.getKey());
            DataSnapshot snapshot = snapshot(childPath(path, child.getKey()), child.getValue());
            String previousKey = previous;
            if (oldValue == null) {
                post(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!oldValue.equals(child.getValue())) {
                post(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
    }

    private DataSnapshot snapshot(List<String> path, Object value) {
        return new DataSnapshot(new DatabaseReference(this, path), value);
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static List<String> childPath(List<String> path, String key) {
        List<String> child = new ArrayList<>(path);
        child.add(key);
        return Collections.unmodifiableList(child);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    private static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = children(node).get(key);
        }
        return node;
    }

    /** A copy of node with value at path; maps left empty are dropped, as the SDK keeps no empty locations. */
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        copy.putAll(children(node));
        Object child = put(copy.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            copy.remove(path.get(index));
        } else {
            copy.put(path.get(index), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /**
     * The stored form of a written value: whole numbers as Long, other numbers as Double, maps and objects (their
     * public getters and fields) as maps, and ServerValue.TIMESTAMP as the time of the write.
     */
    private static Object toStored(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if ((value instanceof Double || value instanceof Float) && number != Math.rint(number)) {
                return number;
            }
            return ((Number) value).longValue();
        }
        // A List gets no index keys here, unlike in the SDK. It goes through properties like any
        // object, so only its getters are stored.
        Map<?, ?> map = value instanceof Map ? (Map<?, ?>) value : properties(value);
        if (ServerValue.TIMESTAMP.equals(map)) {
            // Uses the local clock at the time of the write. The SDK lets the server fill in its
            // own time.
            return now;
        }
        TreeMap<String, Object> stored = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object child = toStored(entry.getValue(), now);
            if (child != null) {
                stored.put(String.valueOf(entry.getKey()), child);
            }
        }
        return stored.isEmpty() ? null : stored;
    }

    private static Map<String, Object> properties(Object bean) {
        Map<String, Object> properties = new LinkedHashMap<>();
        try {
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                if (name.startsWith("get") && name.length() > 3) {
                    properties.put(propertyName(name.substring(3)), method.invoke(bean));
                } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
                    properties.put(propertyName(name.substring(2)), method.invoke(bean));
                }
            }
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    properties.put(field.getName(), field.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + bean.getClass().getName(), e);
        }
        // An object with no public getters or fields gives an empty map, and the write removes the
        // location. The SDK throws because it finds no properties to serialize.
        return properties;
    }

    /** The SDK's property names: the leading capitals of the getter's name in lower case (getTimestamp: timestamp). */
    private static String propertyName(String name) {
        int upper = 0;
        while (upper < name.length() && Character.isUpperCase(name.charAt(upper))) {
            upper++;
        }
        return name.substring(0, upper).toLowerCase() + name.substring(upper);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }
}
