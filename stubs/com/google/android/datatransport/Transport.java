// Stand-in for Google datatransport transport-api: Transport, a type only.
package com.google.android.datatransport;

public interface Transport<T> {
}
