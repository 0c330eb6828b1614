// Stand-in for the Firebase Realtime Database snapshot: a copy of one node of the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    // Map<String, Object>, Long, Double, String, Boolean or null
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> cls) {
        return FirebaseDatabase.MAPPER.convertValue(value, cls);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> l = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) l.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return l;
    }

    public boolean hasChild(String path) {
        Object n = value;
        for (String s : path.split("/")) n = n instanceof Map ? ((Map<?, ?>) n).get(s) : null;
        return n != null;
    }
}
