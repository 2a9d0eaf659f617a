// Stand-in for Firebase Realtime Database: snapshot.Node, its value.
package com.google.firebase.database.snapshot;

public interface Node {
    Object getValue();
}
