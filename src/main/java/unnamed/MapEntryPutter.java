/*
 * Puts one entry into an ImmutableSortedMap.Builder for each input, with the key and the value
 * each computed from that input by its own stored function. The builder arrives untyped and is
 * cast.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMap;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class MapEntryPutter implements BiConsumer {
    public final Function keyFunction;
    public final Function valueFunction;

    @Override
    public final void accept(Object builder, Object input) {
        ((ImmutableSortedMap.Builder) builder).put(this.keyFunction.apply(input), this.valueFunction.apply(input));
    }

    public MapEntryPutter(Function keyFunction, Function valueFunction) {
        this.keyFunction = keyFunction;
        this.valueFunction = valueFunction;
    }
}
