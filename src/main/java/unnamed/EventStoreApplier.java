/*
 * Passes its argument, cast to SQLiteDatabase, to SQLiteEventStore.y, and offers two small static
 * helpers.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreApplier implements SQLiteEventStore.a
{
    public static String appendNumber(final String text, final long number) {
        return new StringBuilder(text).append(number).toString();
    }

    public static int scaleAndOffset(final int value, final int multiplier, final int divisor, final int offset) {
        // Multiplies before dividing, truncating toward zero: value 5, multiplier 3, divisor 2,
        // offset 1 gives 15 / 2 = 7, then 8.
        return value * multiplier / divisor + offset;
    }

    @Override
    public Object apply(final Object o) {
        return SQLiteEventStore.y((SQLiteDatabase)o);
    }
}
