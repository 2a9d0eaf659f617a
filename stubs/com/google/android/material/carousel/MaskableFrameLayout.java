// Stand-in for Material Components: carousel.MaskableFrameLayout, with its R8-named draw lambda.
package com.google.android.material.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {
    public MaskableFrameLayout(Context context) {
        super(context);
    }

    public static void a(MaskableFrameLayout layout, Canvas canvas) {
    }
}
