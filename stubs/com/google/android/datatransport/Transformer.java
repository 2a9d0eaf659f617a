// Stand-in for Google datatransport transport-api: Transformer.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
