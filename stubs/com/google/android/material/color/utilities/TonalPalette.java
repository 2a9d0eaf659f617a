// Stand-in for Material Components: color.utilities.TonalPalette, a type only.
package com.google.android.material.color.utilities;

public final class TonalPalette {
}
