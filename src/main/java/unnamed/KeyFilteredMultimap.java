package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Predicate;
import com.google.common.collect.ForwardingCollection;
import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Live view of the entries of a multimap whose keys pass a predicate. Reads see later changes of
 * the backing multimap; writes go through to it, and putting a key that fails the predicate throws
 * IllegalArgumentException.
 */
@GwtCompatible
public class KeyFilteredMultimap<K, V> extends ForwardingMultimap<K, V> implements KeyedMultimap<K, V> {
    public final Multimap<K, V> unfiltered;
    public final Predicate<? super K> keyPredicate;
    /** Guava's key-filtered view, which this class forwards to. */
    public final Multimap<K, V> filtered;
    /**
     * Null until entries is first called.
     */
    @CheckForNull private Collection<Map.Entry<K, V>> entries;

    public KeyFilteredMultimap(Multimap<K, V> unfiltered, Predicate<? super K> keyPredicate) {
        this.unfiltered = unfiltered;
        this.keyPredicate = keyPredicate;
        // Built once. Guava's view is live, so every read goes to the current contents of
        // unfiltered.
        this.filtered = Multimaps.filterKeys(unfiltered, keyPredicate);
    }

    @Override
    protected Multimap<K, V> delegate() {
        return filtered;
    }

    @Override
    public Multimap<K, V> backingMultimap() {
        // Writes through the returned multimap skip the key predicate.
        return unfiltered;
    }

    /** Made once by createEntries and then reused. */
    @Override
    public Collection<Map.Entry<K, V>> entries() {
        Collection<Map.Entry<K, V>> result = entries;
        if (result == null) {
            entries = result = createEntries();
        }
        return result;
    }

    /**
     * entries calls this at most once per instance and caches the result.
     */
    public Collection<Map.Entry<K, V>> createEntries() {
        return new EntryCollection();
    }

    /** The filtered entries, as a live collection. */
    public class EntryCollection extends ForwardingCollection<Map.Entry<K, V>> {
        @Override
        protected Collection<Map.Entry<K, V>> delegate() {
            // Asked anew on each call, so the collection follows later changes to the backing
            // multimap.
            return filtered.entries();
        }
    }
}
