/*
 * Mutable holder of named state: name and owner, a timestamp, a fixed capacity and limit, a
 * changeable count and bucket array, a sorted integer map, and an accumulated total that starts at
 * 0.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.TreeMap;

public final class SortedCounterState {

    @NonNull
    public final TreeMap<Integer, Integer> map;

    @NonNull
    public int[] buckets;

    @NonNull
    public final String name;

    @NonNull
    public final String owner;
    public final int capacity;
    public int count;

    public final int limit;
    public final long timestamp;

    public long accumulated = 0;

    /**
     * The array and map are stored as given, so callers that keep references share later changes.
     */
    public SortedCounterState(@NonNull String name, @NonNull String owner, long timestamp, int count, int capacity, int limit, @NonNull int[] buckets, @NonNull TreeMap<Integer, Integer> map) {
        this.name = name;
        this.owner = owner;
        this.timestamp = timestamp;
        this.count = count;
        this.capacity = capacity;
        this.limit = limit;
        this.buckets = buckets;
        this.map = map;
    }
}
