package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.m;

import java.util.List;

/**
 * One combination of a product, read lazily from combinedIndex rather than stored.
 */
public final class CartesianProductList extends ImmutableList<Object> {
    public final int combinedIndex;
    public final m product;

    // Picks the element of axis i that belongs to the combined index.
    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, size());
        m lists = this.product;
        // Example: combinedIndex 5, b[i+1] 3, axis size 2 gives 5 / 3 = 1, then 1 % 2 = 1, so
        // element 1 of axis i.
        return ((List) lists.a.get(i)).get((this.combinedIndex / lists.b[i + 1]) % ((List) lists.a.get(i)).size());
    }

    @Override
    public final int size() {
        // One element per axis, so size is the number of axes.
        return this.product.a.size();
    }

    public CartesianProductList(m product, int combinedIndex) {
        this.combinedIndex = combinedIndex;
        this.product = product;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    @GwtIncompatible
    @J2ktIncompatible
    public Object writeReplace() {
        return super.writeReplace();
    }
}
