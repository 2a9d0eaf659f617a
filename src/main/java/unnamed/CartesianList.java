package unnamed;

import java.util.List;

/**
 * The axes of a cartesian product, and for each axis i the number of combinations of the axes
 * from i on: axesSizeProduct[i] = size(i) * axesSizeProduct[i + 1], with 1 past the last axis.
 * Combination k takes element (k / axesSizeProduct[i + 1]) % size(i) of axis i.
 */
public final class CartesianList {
    public final List<List<?>> axes;
    public final int[] axesSizeProduct;

    public CartesianList(List<List<?>> axes) {
        this.axes = axes;
        this.axesSizeProduct = new int[axes.size() + 1];
        this.axesSizeProduct[axes.size()] = 1;
        for (int i = axes.size() - 1; i >= 0; i--) {
            // multiplyExact throws ArithmeticException rather than wrapping past int range. For
            // example, axis sizes 2 and 3 give [6, 3, 1].
            this.axesSizeProduct[i] = Math.multiplyExact(this.axesSizeProduct[i + 1], axes.get(i).size());
        }
    }
}
