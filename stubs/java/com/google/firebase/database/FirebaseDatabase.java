// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which no registry here serves. Written from this app's callers: only the members they use.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

/**
 * The database at the app's database URL, read over its REST shape.
 */
public class FirebaseDatabase {
    private final String databaseUrl;

    private FirebaseDatabase(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return new FirebaseDatabase(app.getOptions().getDatabaseUrl());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(databaseUrl, path);
    }
}
