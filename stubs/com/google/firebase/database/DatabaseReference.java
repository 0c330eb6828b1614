// Stand-in for the Firebase Realtime Database reference: a path into the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(List<String> path) {
        super(path, null, null, 0);
    }

    public DatabaseReference child(String p) {
        List<String> l = new ArrayList<>(path);
        for (String s : p.split("/")) if (!s.isEmpty()) l.add(s);
        return new DatabaseReference(l);
    }

    public DatabaseReference getRef() {
        return this;
    }

    public String getKey() {
        return key();
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.getInstance().pushKey());
    }

    // null removes the node
    public void setValue(Object value) {
        FirebaseDatabase.getInstance().set(path, value);
    }

    public void runTransaction(Transaction.Handler handler) {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        Transaction.Result r = handler.doTransaction(new MutableData(db.get(path)));
        // Runs the handler once and always commits its result, where the SDK may rerun it or let
        // it abort.
        db.set(path, r.data.value);
        DataSnapshot s = snapshot();
        FirebaseDatabase.post(() -> handler.onComplete(null, true, s));
    }
}
