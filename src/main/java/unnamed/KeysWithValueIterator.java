/*
 * Lazily yields the keys of the entries whose value equals the owner's value, pulling entries from
 * the given iterator only as needed.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class KeysWithValueIterator extends AbstractIterator<Object> {
    public final Iterator entries;
    public final KeysForValue owner;

    public KeysWithValueIterator(KeysForValue owner, Iterator entries) {
        this.entries = entries;
        this.owner = owner;
    }

    @Override
    @CheckForNull
    public final Object computeNext() {
        Map.Entry entry;
        do {
            if (!entries.hasNext()) {
                // Marks the iterator exhausted once the underlying entries run out.
                return endOfData();
            }
            entry = (Map.Entry) entries.next();
        } while (!this.owner.value.equals(entry.getValue()));
        return entry.getKey();
    }
}
