// Stand-in for Firebase Realtime Database: core.SyncTree, the overwrites and tags unnamed/ calls.
package com.google.firebase.database.core;

import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.snapshot.Node;

import java.util.Collections;
import java.util.List;

/** The stand-in has no views: overwrites raise no events. */
public class SyncTree {
    public List applyServerOverwrite(Path path, Node newData) {
        return Collections.emptyList();
    }

    public List applyTaggedQueryOverwrite(Path path, Node snap, Tag tag) {
        return Collections.emptyList();
    }

    /**
     * Always null here; the library gives the query's registered tag.
     */
    public Tag tagForQuery(QuerySpec query) {
        return null;
    }
}
