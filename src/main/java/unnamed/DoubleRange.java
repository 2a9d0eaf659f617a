/*
 * Half-open range of doubles, with start inclusive and end exclusive. Any range whose start is not
 * below its end counts as empty, and all empty ranges are equal and share one hash code.
 */
package unnamed;

import kotlin.ranges.OpenEndRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DoubleRange implements OpenEndRange {
    public final double start;
    public final double endExclusive;

    public DoubleRange(double start, double endExclusive) {
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    public final boolean contains(Comparable comparable) {
        // Any Number is accepted, and a non-Number fails the cast. For 1.0..<2.0, 1.0 is contained
        // and 2.0 is not.
        double value = ((Number) comparable).doubleValue();
        return value >= start && value < endExclusive;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        return (o instanceof DoubleRange) && ((isEmpty() && ((DoubleRange) o).isEmpty()) || (start == ((DoubleRange) o).start && endExclusive == ((DoubleRange) o).endExclusive));
    }

    @Override
    public final Comparable getEndExclusive() {
        return Double.valueOf(endExclusive);
    }

    @Override
    public final Comparable getStart() {
        return Double.valueOf(start);
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        } else {
            return Double.hashCode(start) * 31 + Double.hashCode(endExclusive);
        }
    }

    @Override
    public final boolean isEmpty() {
        // Written as a negated less-than so that a NaN bound also makes the range empty.
        return !(start < endExclusive);
    }

    @NotNull
    public final String toString() {
        return start + "..<" + endExclusive;
    }
}
