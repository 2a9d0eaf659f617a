// Stand-in for Firebase Realtime Database: snapshot.IndexedNode.
package com.google.firebase.database.snapshot;

public class IndexedNode {
    private final Node node;
    private final Index index;

    private IndexedNode(Node node, Index index) {
        this.node = node;
        this.index = index;
    }

    public static IndexedNode from(Node node, Index index) {
        return new IndexedNode(node, index);
    }

    public Node getNode() {
        return node;
    }
}
