// Stand-in for the Firebase Realtime Database transaction data.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = FirebaseDatabase.norm(value);
    }

    public <T> T getValue(Class<T> cls) {
        return FirebaseDatabase.MAPPER.convertValue(value, cls);
    }

    public void setValue(Object value) {
        this.value = FirebaseDatabase.norm(value);
    }
}
