/*
 * Holds four fixed AlphaEvaluator strategies that turn a progress value and a window from
 * startFraction to endFraction into two alpha values from 0 to 255 plus a flag, packed in an
 * AlphaResult. Each one hands the per-alpha math to ViewUtils.interpolateInt, with 0 and 255 as
 * the end values. Only the fade-in strategy sets the flag to true.
 */
package unnamed;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class ColorBlendStrategies {
    /**
     * The first alpha stays at 255 while the second runs from 0 to 255 across the window.
     */
    public static final AlphaEvaluator fadeIn = new AlphaEvaluator() {
        @Override
        public final AlphaResult evaluate(float progress, float startFraction, float endFraction) {
            return new AlphaResult(255, ViewUtils.interpolateInt(0, startFraction, endFraction, 255, progress), true);
        }
    };
    public static final AlphaEvaluator fadeOut = new AlphaEvaluator() {
        @Override
        public final AlphaResult evaluate(float progress, float startFraction, float endFraction) {
            // Mirror of fading in: the second alpha stays 255 while the first moves between
            // 255 and 0.
            return new AlphaResult(ViewUtils.interpolateInt(255, startFraction, endFraction, 0, progress), 255, false);
        }
    };
    /**
     * Both alphas change over the same window in opposite directions, so one rises exactly as the
     * other falls.
     */
    public static final AlphaEvaluator crossFade = new AlphaEvaluator() {
        @Override
        public final AlphaResult evaluate(float progress, float startFraction, float endFraction) {
            int startAlpha = ViewUtils.interpolateInt(255, startFraction, endFraction, 0, progress);
            int endAlpha = ViewUtils.interpolateInt(0, startFraction, endFraction, 255, progress);
            return new AlphaResult(startAlpha, endAlpha, false);
        }
    };
    public static final AlphaEvaluator fadeThrough = new AlphaEvaluator() {
        @Override
        public final AlphaResult evaluate(float progress, float startFraction, float endFraction) {
            // The first alpha spans startFraction to middle and the second spans middle to
            // endFraction, so one finishes changing where the other starts.
            float middle = InterpolationMath.interpolate(endFraction, startFraction, 0.35f, startFraction);
            int startAlpha = ViewUtils.interpolateInt(255, startFraction, middle, 0, progress);
            int endAlpha = ViewUtils.interpolateInt(0, middle, endFraction, 255, progress);
            return new AlphaResult(startAlpha, endAlpha, false);
        }
    };
}
