// Stand-in for Firebase Realtime Database: core.Path.
package com.google.firebase.database.core;

public class Path {
    private final String path;

    public Path(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
