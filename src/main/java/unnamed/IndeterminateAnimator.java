package unnamed;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Animates the segments of an indeterminate progress drawable: two positions (start, end) per
 * segment and one colour per segment.
 */
public abstract class IndeterminateAnimator<T extends Animator> {
    /** The drawable the segments are drawn in. */
    public Drawable drawable;
    public final float[] segmentPositions;
    public final int[] segmentColors;

    /**
     * A negative segmentCount throws NegativeArraySizeException.
     */
    protected IndeterminateAnimator(int segmentCount) {
        // Segment k uses indices 2k and 2k+1. For example, 3 segments give 6 positions.
        this.segmentPositions = new float[segmentCount * 2];
        this.segmentColors = new int[segmentCount];
    }

    public abstract void cancelAnimation();

    public abstract void registerAnimationCallback(Animatable2Compat.AnimationCallback animationCallback);

    public abstract void start();

    public abstract void stopAnimation();

    public abstract void unregisterAnimationCallbacks();

    public abstract void resetColors();
}
