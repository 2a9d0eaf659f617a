/*
 * Function that maps a DynamicScheme to the result of one of four MaterialDynamicColors static
 * methods, picked by the variant fixed at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorTokenFunction implements Function {
    public final int variant;

    public DynamicColorTokenFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return MaterialDynamicColors.M1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.R1((DynamicScheme) obj);
            case 2:
                return MaterialDynamicColors.m1((DynamicScheme) obj);
            // Any variant other than 0, 1 or 2, negative values included, takes this branch.
            default:
                return MaterialDynamicColors.v1((DynamicScheme) obj);
        }
    }
}
