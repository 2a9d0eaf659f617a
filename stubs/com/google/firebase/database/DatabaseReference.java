// Stand-in for Firebase Realtime Database: DatabaseReference, the query of all data at a path.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.view.QuerySpec;

public class DatabaseReference extends Query {
    public DatabaseReference(Path path) {
        super(new QuerySpec(path, null, true));
    }
}
