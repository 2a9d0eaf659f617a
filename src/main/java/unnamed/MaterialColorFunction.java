/*
 * Maps a DynamicScheme to a result through one of two static MaterialDynamicColors methods, X0 for
 * kind 0 and g0 for every other kind.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function {
    public final int kind;

    public MaterialColorFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.kind){
            case 0:{
                // The argument must be a DynamicScheme, or the cast throws ClassCastException.
                return MaterialDynamicColors.X0((DynamicScheme)o);
            }
            default:{
                return MaterialDynamicColors.g0((DynamicScheme)o);
            }
        }
    }
}
