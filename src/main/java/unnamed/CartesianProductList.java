package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.AbstractList;

/**
 * One combination of a product, read lazily from combinedIndex rather than stored.
 */
public final class CartesianProductList extends AbstractList<Object> {
    public final int combinedIndex;
    public final CartesianList product;

    // Picks the element of axis i that belongs to the combined index.
    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, size());
        // Example: combinedIndex 5, axesSizeProduct[i+1] 3, axis size 2 gives 5 / 3 = 1, then
        // 1 % 2 = 1, so element 1 of axis i.
        return product.axes.get(i).get((combinedIndex / product.axesSizeProduct[i + 1]) % product.axes.get(i).size());
    }

    @Override
    public final int size() {
        // One element per axis, so size is the number of axes.
        return this.product.axes.size();
    }

    public CartesianProductList(CartesianList product, int combinedIndex) {
        this.combinedIndex = combinedIndex;
        this.product = product;
    }

    public final boolean isPartialView() {
        return true;
    }

    @GwtIncompatible
    @J2ktIncompatible
    public Object writeReplace() {
        // Serialized as an immutable copy of the combination.
        return ImmutableList.copyOf(this);
    }
}
