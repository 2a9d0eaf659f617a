package unnamed;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class ColorBlendStrategies {
    public static final AlphaEvaluator leftHueScheme = new AlphaEvaluator() {
        @Override // unnamed.AlphaEvaluator
        public final AlphaResult evaluate(float f, float f2, float f3) {
            // The first alpha stays 255 and only the second is interpolated between 0 and 255.
            // This is the only evaluator that passes true.
            int interpolateInt = ViewUtils.interpolateInt(0, f2, f3, 255, f);
            return new AlphaResult(255, interpolateInt, true);
        }
    };
    public static final AlphaEvaluator rightHueScheme = new AlphaEvaluator() {
        @Override // unnamed.AlphaEvaluator
        public final AlphaResult evaluate(float f, float f2, float f3) {
            // Mirror of the left scheme: the second alpha stays 255 while the first moves between
            // 255 and 0.
            int interpolateInt = ViewUtils.interpolateInt(255, f2, f3, 0, f);
            return new AlphaResult(interpolateInt, 255, false);
        }
    };
    public static final AlphaEvaluator complementScheme = new AlphaEvaluator() {
        @Override // unnamed.AlphaEvaluator
        public final AlphaResult evaluate(float f, float f2, float f3) {
            int interpolateInt = ViewUtils.interpolateInt(255, f2, f3, 0, f);
            int interpolateInt2 = ViewUtils.interpolateInt(0, f2, f3, 255, f);
            return new AlphaResult(interpolateInt, interpolateInt2, false);
        }
    };
    public static final AlphaEvaluator blendScheme = new AlphaEvaluator() {
        @Override // unnamed.AlphaEvaluator
        public final AlphaResult evaluate(float f, float f2, float f3) {
            // The first alpha spans f2 to b and the second spans b to f3, so one finishes changing
            // where the other starts.
            float b = InterpolationMath.interpolate(f3, f2, 0.35f, f2);
            int interpolateInt = ViewUtils.interpolateInt(255, f2, b, 0, f);
            int interpolateInt2 = ViewUtils.interpolateInt(0, b, f3, 255, f);
            return new AlphaResult(interpolateInt, interpolateInt2, false);
        }
    };
}
