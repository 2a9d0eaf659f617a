/*
 * Adapts MaterialDynamicColors.highestSurface into a Function that takes a DynamicScheme and
 * returns that method's result.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class HighestSurfaceFunction implements Function {
    public final int kind;
    public final MaterialDynamicColors colors;

    public HighestSurfaceFunction(MaterialDynamicColors materialDynamicColors, int kind) {
        this.kind = kind;
        this.colors = materialDynamicColors;
    }

    @Override
    public final Object apply(Object scheme) {
        // The switch has only a default branch, so every kind value gives the same result.
        switch (this.kind) {
            default:
                return this.colors.highestSurface((DynamicScheme) scheme);
        }
    }
}
