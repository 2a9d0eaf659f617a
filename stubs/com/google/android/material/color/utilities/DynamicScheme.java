// Stand-in for Material Components: color.utilities.DynamicScheme, its darkness and palettes.
package com.google.android.material.color.utilities;

public class DynamicScheme {
    public final boolean isDark;
    public final TonalPalette primaryPalette;
    public final TonalPalette secondaryPalette;
    public final TonalPalette tertiaryPalette;
    public final TonalPalette neutralPalette;
    public final TonalPalette neutralVariantPalette;
    /**
     * An empty palette here; the library builds its error palette from a fixed hue and chroma.
     */
    public final TonalPalette errorPalette = new TonalPalette();

    public DynamicScheme(boolean isDark, TonalPalette primaryPalette, TonalPalette secondaryPalette,
            TonalPalette tertiaryPalette, TonalPalette neutralPalette, TonalPalette neutralVariantPalette) {
        this.isDark = isDark;
        this.primaryPalette = primaryPalette;
        this.secondaryPalette = secondaryPalette;
        this.tertiaryPalette = tertiaryPalette;
        this.neutralPalette = neutralPalette;
        this.neutralVariantPalette = neutralVariantPalette;
    }
}
