/*
 * A KeyedMultimap that is also a SetMultimap, narrowing backingMultimap's return type to
 * SetMultimap.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.SetMultimap;

@GwtCompatible
public interface KeyedSetMultimap<K, V> extends KeyedMultimap<K, V>, SetMultimap<K, V> {
    @Override
    SetMultimap<K, V> backingMultimap();
}
