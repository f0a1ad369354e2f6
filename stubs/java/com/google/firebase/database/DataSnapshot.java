// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database),
// which no registry here serves. Written from this app's callers: only the members they use.
package com.google.firebase.database;

import java.util.Map;

/**
 * The value of a node as read: String, Long, Double, Boolean, Map, List or null.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The child node under the key; its value is null when this node has no such child.
     */
    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }
}
