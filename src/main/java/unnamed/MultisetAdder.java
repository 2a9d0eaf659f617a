/*
 * Adds an element to a Multiset with a count, both derived from the second argument by the two
 * stored functions.
 */
package unnamed;

import com.google.common.collect.Multiset;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class MultisetAdder implements BiConsumer
{
    public final Function keyFunction;
    public final ToIntFunction countFunction;
    
    public MultisetAdder(final Function keyFunction, final ToIntFunction countFunction) {
        this.keyFunction = keyFunction;
        this.countFunction = countFunction;
    }
    
    /**
     * The first argument must be a Multiset; a count of 0 leaves it unchanged, and a negative
     * count throws IllegalArgumentException.
     */
    @Override
    public final void accept(final Object o, final Object o2) {
        ((Multiset)o).add(this.keyFunction.apply(o2), this.countFunction.applyAsInt(o2));
    }
}
