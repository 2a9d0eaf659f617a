// Stand-in for Firebase Realtime Database: InternalHelpers, createDataSnapshot only.
package com.google.firebase.database;

import com.google.firebase.database.snapshot.IndexedNode;

public final class InternalHelpers {
    private InternalHelpers() {
    }

    public static DataSnapshot createDataSnapshot(DatabaseReference ref, IndexedNode node) {
        return new DataSnapshot(ref, node);
    }
}
