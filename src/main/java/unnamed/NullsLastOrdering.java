/*
 * Wraps another Ordering so that nulls sort after every non-null value, while non-null pairs go to
 * the wrapped ordering. Equality and hash follow the wrapped ordering. Derived orderings unwrap
 * instead of stacking: nullsLast returns this instance, nullsFirst goes back to the wrapped
 * ordering, and reverse puts nulls first over the reversed inner ordering.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Ordering;

import java.io.Serializable;

import javax.annotation.CheckForNull;

@GwtCompatible(serializable = true)
public final class NullsLastOrdering<T> extends Ordering<T> implements Serializable {
    private static final long serialVersionUID = 0;
    public final Ordering<? super T> ordering;

    public NullsLastOrdering(Ordering<? super T> ordering) {
        this.ordering = ordering;
    }

    @Override
    public final boolean equals(@CheckForNull Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof NullsLastOrdering) {
            return this.ordering.equals(((NullsLastOrdering) other).ordering);
        }
        return false;
    }

    @Override
    public final int compare(@CheckForNull T left, @CheckForNull T right) {
        // Identical references, two nulls included, compare equal without calling the wrapped
        // ordering, so that ordering is never handed a null.
        if (left != right) {
            if (left == null) {
                return 1;
            }
            if (right == null) {
                return -1;
            }
            return this.ordering.compare(left, right);
        }
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.ordering.hashCode() ^ (-921210296);
    }

    @Override
    public final <S extends T> Ordering<S> nullsFirst() {
        return this.ordering.nullsFirst();
    }

    @Override
    public final <S extends T> Ordering<S> nullsLast() {
        return (Ordering<S>) this;
    }

    @Override
    public final <S extends T> Ordering<S> reverse() {
        return this.ordering.reverse().nullsFirst();
    }

    @Override
    public final String toString() {
        return this.ordering + ".nullsLast()";
    }
}
