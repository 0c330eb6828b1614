// Stand-in for the Firebase Realtime Database error; the in-memory tree never produces one.
package com.google.firebase.database;

public class DatabaseError {
}
