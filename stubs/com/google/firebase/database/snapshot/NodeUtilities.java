// Stand-in for Firebase Realtime Database: snapshot.NodeUtilities, NodeFromJSON only.
package com.google.firebase.database.snapshot;

public final class NodeUtilities {
    private NodeUtilities() {
    }

    /** A node holding the decoded JSON value as it is. */
    public static Node NodeFromJSON(Object value) {
        return () -> value;
    }
}
