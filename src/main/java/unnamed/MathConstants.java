/*
 * Precomputes double constants from ln 2 and the gap between 1.0 and the next double.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class MathConstants {

    @JvmField
    public static final double LN_2 = Math.log(2.0d);

    /**
     * Math.ulp(1.0) is 2^-52, so this is 2^-26, about 1.49e-8.
     */
    @JvmField
    public static final double SQRT_EPSILON = Math.sqrt(Math.ulp(1.0d));

    @JvmField
    public static final double FOURTH_ROOT_EPSILON = Math.sqrt(SQRT_EPSILON);

    @JvmField
    public static final double INV_SQRT_EPSILON = 1 / SQRT_EPSILON;

    @JvmField
    public static final double INV_FOURTH_ROOT_EPSILON = 1 / FOURTH_ROOT_EPSILON;
}
