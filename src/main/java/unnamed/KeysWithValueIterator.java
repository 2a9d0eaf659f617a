package unnamed;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class KeysWithValueIterator extends AbstractIterator<Object> {
    public final Iterator entries;
    public final KeysForValue owner;

    public KeysWithValueIterator(KeysForValue keysForValue, Iterator it) {
        this.entries = it;
        this.owner = keysForValue;
    }

    @Override // com.google.common.collect.AbstractIterator
    @CheckForNull
    public final Object computeNext() {
        Map.Entry entry;
        do {
            Iterator it = this.entries;
            if (!it.hasNext()) {
                return endOfData();
            }
            entry = (Map.Entry) it.next();
        } while (!this.owner.value.equals(entry.getValue()));
        return entry.getKey();
    }
}
