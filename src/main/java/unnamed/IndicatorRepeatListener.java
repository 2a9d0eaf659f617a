/*
 * Advances a shared color index on the owning IndeterminateAnimatorDelegate whenever the animation
 * it listens to repeats.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorRepeatListener extends AnimatorListenerAdapter {
    public final IndeterminateAnimatorDelegate owner;

    // Moves the color offset on by four each time the animation repeats.
    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        IndeterminateAnimatorDelegate delegate = this.owner;
        // The modulo keeps the offset inside the color array; with 3 colors, an offset of 0
        // becomes 4 % 3 = 1.
        delegate.colorIndexOffset = (delegate.colorIndexOffset + 4) % delegate.spec.indicatorColors.length;
    }

    public IndicatorRepeatListener(IndeterminateAnimatorDelegate delegate) {
        this.owner = delegate;
    }
}
