package unnamed;

import com.google.common.base.Preconditions;

import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Map wrapper that checks a cached last entry before reading the backing map.
 */
public class LastEntryMap<K, V> {
	public final Map<K, V> map;

    public LastEntryMap(Map<K, V> map) {
        this.map = Preconditions.checkNotNull(map);
    }

    /**
     * Keys match the cache by identity, so an equal but distinct key misses it and falls back to
     * the map.
     */
    @CheckForNull public transient volatile Map.Entry<K, V> lastEntry;

    /** Returns the cached value when the cached entry's key is the same instance as {@code key}. */
    @CheckForNull
    public V getLastEntryValue(@CheckForNull Object key) {
        Map.Entry<K, V> last = this.lastEntry;
        if (last != null && last.getKey() == key) {
            return last.getValue();
        }
        return null;
    }

    public final boolean containsKey(@CheckForNull Object key) {
        // A cached entry whose value is null counts as a miss and falls through to the map.
        return getLastEntryValue(key) != null || map.containsKey(key);
    }

	@CheckForNull
	public V get(Object key) {
        // Null keys throw here, while containsKey accepts them.
        Preconditions.checkNotNull(key);
		V lastEntryValue = getLastEntryValue(key);
		if (lastEntryValue == null) {
			return map.get(key);
		} else {
			return lastEntryValue;
		}
	}

	/**
	 * Reads consult lastEntry before the map, so clear it whenever the backing map changes.
	 */
	public void clearLastEntry() {
		lastEntry = null;
	}
}
