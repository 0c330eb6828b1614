// Stand-in for the Firebase Realtime Database client: one in-memory tree per process, started
// from the JSON file named by the system property firebase.database.file, if set.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    // Parcelable's default getStability() is no data
    private interface NoStability {
        @JsonIgnore
        int getStability();
    }

    static final ObjectMapper MAPPER = new ObjectMapper().addMixIn(Parcelable.class, NoStability.class)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static FirebaseDatabase instance;
    // value listeners: {Query, ValueEventListener}
    final List<Object[]> listeners = new ArrayList<>();
    private Object root;
    private long lastKey;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database.file");
            if (file != null) {
                try {
                    instance.root = norm(MAPPER.readValue(new File(file), Object.class));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    // Deep copy in the tree's form: TreeMap objects without nulls or empty maps, Long, Double, String, Boolean.
    @SuppressWarnings("unchecked")
    static Object norm(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 9e18 ? (Object) ((Number) v).longValue() : (Object) d;
        }
        if (v instanceof List) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Object o : (List<Object>) v) m.put(String.valueOf(m.size()), o);
            v = m;
        }
        if (!(v instanceof Map)) return norm(MAPPER.convertValue(v, Object.class));
        Map<String, Object> m = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object c = norm(e.getValue());
            if (c != null) m.put(String.valueOf(e.getKey()), c);
        }
        return m.isEmpty() ? null : m;
    }

    Object get(List<String> path) {
        Object n = root;
        for (String s : path) n = n instanceof Map ? ((Map<?, ?>) n).get(s) : null;
        return n;
    }

    // Stores value at path and notifies the listeners at, above or below it (if anything changed).
    void set(List<String> path, Object value) {
        Object v = norm(value);
        if (Objects.equals(get(path), v)) return;
        root = put(root, path, 0, v);
        for (Object[] r : new ArrayList<>(listeners)) {
            List<String> p = ((Query) r[0]).path;
            int n = Math.min(p.size(), path.size());
            if (p.subList(0, n).equals(path.subList(0, n))) deliver((Query) r[0], (ValueEventListener) r[1], r);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object v) {
        if (i == path.size()) return v;
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object c = put(m.get(path.get(i)), path, i + 1, v);
        if (c == null) m.remove(path.get(i));
        else m.put(path.get(i), c);
        return m.isEmpty() ? null : m;
    }

    // Posts a snapshot taken now; a value listener (reg != null) gets it only if still registered.
    void deliver(Query q, ValueEventListener l, Object[] reg) {
        DataSnapshot s = q.snapshot();
        post(() -> {
            if (reg == null || listeners.contains(reg)) l.onDataChange(s);
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Unique keys that sort in creation order
    synchronized String pushKey() {
        // Keys are a dash and 16 hex digits, unlike the SDK's 20-character push ids; both sort by
        // creation time.
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis() << 10);
        return String.format("-%016x", lastKey);
    }
}
