// Stand-in for the Firebase Realtime Database query: ordering, startAt and limit over the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final List<String> path;
    private final String orderBy;
    private final Double start;
    private final int limit;

    Query(List<String> path, String orderBy, Double start, int limit) {
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        return new Query(path, key, start, limit);
    }

    public Query startAt(double value) {
        return new Query(path, orderBy, value, limit);
    }

    public Query limitToFirst(int n) {
        return new Query(path, orderBy, start, n);
    }

    public ValueEventListener addValueEventListener(ValueEventListener l) {
        Object[] reg = {this, l};
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        db.listeners.add(reg);
        db.deliver(this, l, reg);
        return l;
    }

    public void addListenerForSingleValueEvent(ValueEventListener l) {
        FirebaseDatabase.getInstance().deliver(this, l, null);
    }

    public void removeEventListener(ValueEventListener l) {
        // Drops this listener from every query it was added to, where the SDK removes it only from
        // the query it is called on.
        FirebaseDatabase.getInstance().listeners.removeIf(r -> r[1] == l);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    private Object field(Object child) {
        return orderBy != null && child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    // missing < booleans < numbers < strings < objects
    private static int rank(Object x) {
        return x == null ? 0 : x instanceof Boolean ? 1 : x instanceof Number ? 2 : x instanceof String ? 3 : 4;
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object v = FirebaseDatabase.norm(FirebaseDatabase.getInstance().get(path));
        // Without orderByChild, children keep the tree's string order, so "10" precedes "2", while
        // the SDK sorts keys that are 32-bit integers numerically and ahead of the rest.
        if (v instanceof Map && (orderBy != null || start != null || limit > 0)) {
            List<Map.Entry<String, Object>> list = new ArrayList<>(((Map<String, Object>) v).entrySet());
            if (orderBy != null) list.sort((a, b) -> {
                Object x = field(a.getValue()), y = field(b.getValue());
                int c = rank(x) - rank(y);
                if (c == 0 && x instanceof Number) c = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                if (c == 0 && x instanceof String) c = ((String) x).compareTo((String) y);
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            });
            if (start != null) list.removeIf(e -> {
                Object x = field(e.getValue());
                return rank(x) < 2 || x instanceof Number && ((Number) x).doubleValue() < start;
            });
            if (limit > 0 && list.size() > limit) list = list.subList(0, limit);
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : list) m.put(e.getKey(), e.getValue());
            v = m.isEmpty() ? null : m;
        }
        return new DataSnapshot(key(), v);
    }
}
