package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

/** On each repeat of the animation, the next indicator colour is brought in. */
public final class LinearIndeterminateAnimatorListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateDrawable drawable;

    public LinearIndeterminateAnimatorListener(LinearIndeterminateDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Wraps to 0 after the last colour: with 3 colours, index 2 becomes 0. No colours throws
        // ArithmeticException.
        drawable.colorIndex = (drawable.colorIndex + 1) % drawable.spec.indicatorColors.length;
        drawable.colorsPending = true;
    }
}
