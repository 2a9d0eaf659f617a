// Stand-in for Material Components: internal.MultiViewUpdateListener, its R8-named listener type and setter.
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

public class MultiViewUpdateListener {
    public interface a {
        void c(ValueAnimator animator, View view);
    }

    public static void c(ValueAnimator animator, View view) {
    }
}
