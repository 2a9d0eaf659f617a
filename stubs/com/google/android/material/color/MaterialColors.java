// Stand-in for Material Components: color.MaterialColors, compositeARGBWithAlpha only.
package com.google.android.material.color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class MaterialColors {
    /** Scales the colour's own alpha by alpha / 255. */
    public static int compositeARGBWithAlpha(int originalARGB, int alpha) {
        return ColorUtils.setAlphaComponent(originalARGB, Color.alpha(originalARGB) * alpha / 255);
    }
}
