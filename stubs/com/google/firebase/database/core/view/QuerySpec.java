// Stand-in for Firebase Realtime Database: core.view.QuerySpec.
package com.google.firebase.database.core.view;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.snapshot.Index;

public class QuerySpec {
    private final Path path;
    private final Index index;
    private final boolean loadsAllData;

    public QuerySpec(Path path, Index index, boolean loadsAllData) {
        this.path = path;
        this.index = index;
        this.loadsAllData = loadsAllData;
    }

    public Path getPath() {
        return path;
    }

    public Index getIndex() {
        return index;
    }

    /**
     * A stored flag here; the library derives it from its query parameters.
     */
    public boolean loadsAllData() {
        return loadsAllData;
    }
}
