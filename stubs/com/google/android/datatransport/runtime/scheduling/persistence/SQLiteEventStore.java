// Stand-in for Google datatransport transport-runtime: scheduling.persistence.SQLiteEventStore, its R8-named function type and lambdas.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteEventStore {
    /** The store's function type (package-private Function in the library). */
    public interface a<T, U> {
        U apply(T input);
    }

    public static Object y(SQLiteDatabase db) {
        return null;
    }

    public static Object g(Cursor cursor) {
        return null;
    }
}
