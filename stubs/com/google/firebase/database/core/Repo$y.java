// Stand-in for Firebase Realtime Database: core.Repo$y, the R8-named inner class of Repo (its outer instance).
package com.google.firebase.database.core;

public class Repo$y {
    public final Repo this$0;

    public Repo$y(Repo repo) {
        this.this$0 = repo;
    }
}
