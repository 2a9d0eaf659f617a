// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DataSnapshot.
package com.google.firebase.database;

import com.google.firebase.database.snapshot.IndexedNode;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final IndexedNode node;

    public DataSnapshot(DatabaseReference ref, IndexedNode node) {
        this.ref = ref;
        this.node = node;
    }

    public boolean exists() {
        return node.getNode().getValue() != null;
    }
}
