/*
 * Combines two values according to kind. Kind 0 appends the built contents of the second
 * ImmutableList builder to the first and returns the first, and every other kind throws
 * IllegalArgumentException naming both values.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.function.BinaryOperator;

public final class ThrowingMergeOperator implements BinaryOperator {
    public final int kind;

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ((ImmutableList.Builder) first).addAll(((ImmutableList.Builder) second).build());
            default:
                throw new IllegalArgumentException("Multiple values for key: " + first + ", " + second);
        }
    }

    public ThrowingMergeOperator(int kind) {
        this.kind = kind;
    }
}
