// Stand-in for Material Components (com.google.android.material:material): animation.AnimationUtils, lerp only.
package com.google.android.material.animation;

public class AnimationUtils {
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + fraction * (endValue - startValue);
    }

    /** Maps fraction from [startFraction, endFraction] onto [startValue, endValue], clamped outside it. */
    public static float lerp(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return startValue;
        }
        if (fraction > endFraction) {
            return endValue;
        }
        return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }
}
