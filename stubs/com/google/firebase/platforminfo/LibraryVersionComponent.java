// Stand-in for Firebase common: platforminfo.LibraryVersionComponent, its version extractor.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
