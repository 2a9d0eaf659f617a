/*
 * Drives an indeterminate linear progress animation. An ObjectAnimator moves a fraction from 0 to
 * 1 every 333 ms, and on each step FRACTION_PROPERTY recomputes six segment positions on an ease
 * curve, rotates in the next indicator color when one is pending, and asks the drawable to redraw.
 * start and resetColors set every segment to the first indicator color and mark a color shift as
 * pending.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateDrawable extends IndeterminateAnimator<ObjectAnimator> {
    public static final Property FRACTION_PROPERTY = new Property(Float.class, "animationFraction") {
        @Override
        public final Object get(Object obj) {
            return Float.valueOf(((LinearIndeterminateDrawable) obj).fraction);
        }

        @Override
        public final void set(Object obj, Object value) {
            LinearIndeterminateDrawable linearIndeterminateDrawable = (LinearIndeterminateDrawable) obj;
            linearIndeterminateDrawable.fraction = ((Float) value).floatValue();
            // The fraction is cut to whole steps from 0 to 333; for example, fraction 0.5 gives i
            // = 166 and f = 166/667 ≈ 0.249.
            int i = (int) (linearIndeterminateDrawable.fraction * 333.0f);
            float[] positions = linearIndeterminateDrawable.segmentPositions;
            positions[0] = 0.0f;
            float f = i / 667.0f;
            positions[1] = linearIndeterminateDrawable.interpolator.getInterpolation(f);
            positions[2] = linearIndeterminateDrawable.interpolator.getInterpolation(f);
            // 0.49925038 equals 333/667 in float, so this boundary runs a fixed offset ahead of
            // the first; at fraction 1 its input is 666/667 ≈ 0.9985.
            float interpolation = linearIndeterminateDrawable.interpolator.getInterpolation(0.49925038f + f);
            positions[3] = interpolation;
            positions[4] = interpolation;
            positions[5] = 1.0f;
            // The colors move one slot along, and the new color enters at index 0 composited with
            // the drawable's current alpha; clearing the flag allows only one shift per request.
            if (linearIndeterminateDrawable.colorsPending && positions[4] < 1.0f) {
                int[] colors = linearIndeterminateDrawable.segmentColors;
                colors[2] = colors[1];
                colors[1] = colors[0];
                colors[0] = MaterialColors.compositeARGBWithAlpha(linearIndeterminateDrawable.spec.indicatorColors[linearIndeterminateDrawable.colorIndex], linearIndeterminateDrawable.drawable.getAlpha());
                linearIndeterminateDrawable.colorsPending = false;
            }
            linearIndeterminateDrawable.drawable.invalidateSelf();
        }
    };
    public ObjectAnimator animator;
    /**
     * Set by start and resetColors, and cleared by the property setter after one color shift.
     */
    public boolean colorsPending;
    public float fraction;
    public final FastOutSlowInInterpolator interpolator;
    /**
     * Index into spec.indicatorColors for the next color shifted in; it restarts at 1 because
     * color 0 already fills every segment.
     */
    public int colorIndex = 1;
    public final LinearProgressIndicatorSpec spec;

    public LinearIndeterminateDrawable(@NonNull LinearProgressIndicatorSpec linearProgressIndicatorSpec) {
        super(3);
        this.spec = linearProgressIndicatorSpec;
        this.interpolator = new FastOutSlowInInterpolator();
    }

    @Override
    public final void cancelAnimation() {
        // The animator is null until the first start, so cancelling before then does nothing.
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    @Override
    public final void registerAnimationCallback(@Nullable Animatable2Compat.AnimationCallback animationCallback) {
    }

    @Override
    public final void start() {
        if (this.animator == null) {
            this.animator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, new float[]{0.0f, 1.0f});
            this.animator.setDuration(333);
            // A null interpolator makes the animator linear, so easing comes only from the
            // interpolator applied in the property setter.
            this.animator.setInterpolator(null);
            // The animation repeats until it is cancelled.
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            // Inside the null check, so a restart never adds a second listener.
            this.animator.addListener(new LinearIndeterminateAnimatorListener(this));
        }
        this.colorsPending = true;
        this.colorIndex = 1;
        int compositeARGBWithAlpha = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.drawable.getAlpha());
        Arrays.fill(this.segmentColors, compositeARGBWithAlpha);
        this.animator.start();
    }

    @Override
    public final void stopAnimation() {
    }

    @Override
    public final void unregisterAnimationCallbacks() {
    }

    @Override
    public final void resetColors() {
        this.colorsPending = true;
        this.colorIndex = 1;
        int compositeARGBWithAlpha = MaterialColors.compositeARGBWithAlpha(this.spec.indicatorColors[0], this.drawable.getAlpha());
        Arrays.fill(this.segmentColors, compositeARGBWithAlpha);
    }
}
