// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which no registry here serves. Written from this app's callers: only the members they use.
package com.google.firebase.database;

/**
 * Why a read failed.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
