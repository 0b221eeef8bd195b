/*
 * getReference here accepts any path; the real one rejects '.', '#', '$', '[' and ']'.
 */
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served): one in-memory tree per process, kept for as long as the process lives. Nothing is sent
 * over the network; what the app writes can be read back through {@link DatabaseReference#getValue()}.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
