// Stand-in for Firebase database collection: ImmutableSortedMap, its builder's key translator.
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap {
    public static class Builder {
        public interface KeyTranslator {
            Object translate(Object key);
        }

        /** The identity translator. */
        public static Object a(Object key) {
            return key;
        }
    }
}
