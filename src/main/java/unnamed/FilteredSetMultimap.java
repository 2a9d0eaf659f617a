/*
 * Key-filtered view over a SetMultimap that narrows the inherited collection-returning methods to
 * Set so the class can fill the SetMultimap contract. Filtering and storage come from
 * KeyFilteredMultimap, and this class only casts results and supplies a Set-typed entry view.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Predicate;
import com.google.common.collect.SetMultimap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

@GwtCompatible
public final class FilteredSetMultimap<K, V> extends KeyFilteredMultimap<K, V> implements KeyedSetMultimap<K, V> {
    public FilteredSetMultimap(SetMultimap<K, V> setMultimap, Predicate<? super K> predicate) {
        super(setMultimap, predicate);
    }

    @Override
    public final Set<Map.Entry<K, V>> entries() {
        return (Set) super.entries();
    }

    @Override
    public final Set<V> get(K key) {
        return (Set) super.get(key);
    }

    @Override
    public final Set<V> removeAll(@CheckForNull Object key) {
        return (Set) super.removeAll(key);
    }

    @Override
    public final Set<V> replaceValues(K key, Iterable<? extends V> values) {
        return (Set) super.replaceValues(key, values);
    }

    @Override
    public final SetMultimap<K, V> backingMultimap() {
        // The cast matches the constructor, which accepts only a SetMultimap for unfiltered.
        return (SetMultimap) unfiltered;
    }

    @Override
    public final Collection createEntries() {
        // Supplies the Set-typed view that entries() casts to Set.
        return new FilteredEntrySet();
    }

    public final class FilteredEntrySet extends KeyFilteredMultimap<K, V>.EntryCollection implements Set<Map.Entry<K, V>> {
        public FilteredEntrySet() {
            super();
        }

        @Override
        public final boolean equals(@CheckForNull Object obj) {
            // Copying the current entries into a HashSet makes equality order-insensitive and
            // equal to any Set with the same entries, at the cost of one full copy per call.
            return new HashSet<>(this).equals(obj);
        }

        @Override
        public final int hashCode() {
            // The same copy keeps hashCode consistent with equals, giving the sum of the entry
            // hashes.
            return new HashSet<>(this).hashCode();
        }
    }
}
