/*
 * An ordering under which every pair of objects compares equal, kept as a shared instance. Since
 * sorting under it keeps input order, the sorted-copy methods just copy the input, and reversing
 * returns the same object.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.List;

import javax.annotation.CheckForNull;

@GwtCompatible(serializable = true)
public final class AllEqualOrdering extends Ordering<Object> implements Serializable {
    private static final long serialVersionUID = 0;
    public static final AllEqualOrdering ALL_EQUAL = new AllEqualOrdering();

    /**
     * Deserialization resolves any read copy to the shared instance.
     */
    private Object readResolve() {
        return ALL_EQUAL;
    }

    @Override
    public final int compare(@CheckForNull Object left, @CheckForNull Object right) {
        return 0;
    }

    @Override
    public final <E> ImmutableList<E> immutableSortedCopy(Iterable<E> iterable) {
        return ImmutableList.copyOf(iterable);
    }

    @Override
    public final <S> Ordering<S> reverse() {
        // Reversing an order where every pair ties changes nothing, so the unchecked cast returns
        // this.
        return (Ordering<S>) this;
    }

    @Override
    public final <E> List<E> sortedCopy(Iterable<E> iterable) {
        return Lists.newArrayList(iterable);
    }

    public final String toString() {
        return "Ordering.allEqual()";
    }
}
