// Stand-in for the Firebase Realtime Database transaction types.
package com.google.firebase.database;

public class Transaction {
    public static Result success(MutableData data) {
        return new Result(data);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public interface Handler {
        Result doTransaction(MutableData mutableData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot);
    }
}
