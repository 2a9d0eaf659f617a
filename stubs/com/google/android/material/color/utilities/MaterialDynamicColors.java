// Stand-in for Material Components: color.utilities.MaterialDynamicColors, highestSurface and R8-named palette lambdas.
package com.google.android.material.color.utilities;

/**
 * The static one-letter methods stand for R8-renamed {@code (DynamicScheme) -> palette} lambdas of
 * the library; which palette each one picked there is not known, so each picks its own one here.
 */
public final class MaterialDynamicColors {
    public DynamicColor highestSurface(DynamicScheme s) {
        return new DynamicColor(s.isDark ? "surface_bright" : "surface_dim");
    }

    public static TonalPalette o1(DynamicScheme s) {
        return s.primaryPalette;
    }

    public static TonalPalette j1(DynamicScheme s) {
        return s.secondaryPalette;
    }

    public static TonalPalette c(DynamicScheme s) {
        return s.tertiaryPalette;
    }

    public static TonalPalette M1(DynamicScheme s) {
        return s.primaryPalette;
    }

    public static TonalPalette R1(DynamicScheme s) {
        return s.neutralPalette;
    }

    public static TonalPalette m1(DynamicScheme s) {
        return s.neutralVariantPalette;
    }

    public static TonalPalette v1(DynamicScheme s) {
        return s.errorPalette;
    }

    public static TonalPalette X0(DynamicScheme s) {
        return s.secondaryPalette;
    }

    public static TonalPalette g0(DynamicScheme s) {
        return s.tertiaryPalette;
    }
}
