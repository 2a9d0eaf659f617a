// Stand-in for Firebase Realtime Database: core.Repo, the members unnamed/ calls.
package com.google.firebase.database.core;

import com.google.firebase.database.core.view.QuerySpec;

import java.util.List;

public class Repo {
    public SyncTree serverSyncTree = new SyncTree();

    /**
     * Does nothing here; the library keeps the query synced.
     */
    public void keepSynced(QuerySpec query, boolean keep, boolean skipDedup) {
    }

    public SyncTree getServerSyncTree() {
        return serverSyncTree;
    }

    /** Raises the events: the stand-in has no listeners to raise them to. */
    public void postEvents(List events) {
    }
}
