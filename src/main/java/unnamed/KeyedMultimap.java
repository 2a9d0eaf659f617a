package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Multimap;

/**
 * A filtered view of a multimap that can hand back the multimap it filters.
 */
@GwtCompatible
public interface KeyedMultimap<K, V> extends Multimap<K, V> {
    /**
     * Writes to the returned multimap skip the filter's key check.
     */
    Multimap<K, V> backingMultimap();
}
