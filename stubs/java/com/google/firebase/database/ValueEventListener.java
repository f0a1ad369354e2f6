// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which no registry here serves. Written from this app's callers: only the members they use.
package com.google.firebase.database;

/**
 * Receives a node's value, or the reason it could not be read. Both run on the main looper.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
