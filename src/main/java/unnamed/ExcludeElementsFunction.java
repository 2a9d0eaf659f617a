/*
 * Predicate function that returns Boolean true when its argument equals an element of the held
 * array.
 */
package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ExcludeElementsFunction implements Function1 {
    public final Object[] elements;

    public ExcludeElementsFunction(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(ArraysKt.contains(this.elements, obj));
    }
}
