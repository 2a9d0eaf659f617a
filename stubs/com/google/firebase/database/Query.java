// Stand-in for Firebase Realtime Database: Query, its spec and reference.
package com.google.firebase.database;

import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    private final QuerySpec spec;

    public Query(QuerySpec spec) {
        this.spec = spec;
    }

    public QuerySpec getSpec() {
        return spec;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(spec.getPath());
    }
}
