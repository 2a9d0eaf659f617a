/*
 * Function that maps a DynamicScheme to the result of one of three MaterialDynamicColors static
 * methods, picked by the variant given at construction.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final int variant;

    public DynamicColorFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return MaterialDynamicColors.o1((DynamicScheme) obj);
            case 1:
                return MaterialDynamicColors.j1((DynamicScheme) obj);
            // Any variant other than 0 or 1, negative values included, takes this branch.
            default:
                return MaterialDynamicColors.c((DynamicScheme) obj);
        }
    }
}
