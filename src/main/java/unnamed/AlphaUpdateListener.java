/*
 * Pushes an animator's current Float value onto one of two targets as an alpha, chosen by kind.
 * Kind 0 drives an AlphaFadeHost and records its progress. Any other kind drives a
 * FadingIconDelegate's icon view.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                AlphaFadeHost fadeHost = (AlphaFadeHost) target;
                fadeHost.getClass();
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Scales the fraction to an integer alpha out of 255, and the cast truncates; for
                // example 0.5 gives 127.5, which becomes 127.
                fadeHost.fadeTarget.setAlpha((int) (floatValue * 255.0f));
                fadeHost.fadeProgress = floatValue;
                return;
            default:
                FadingIconDelegate iconDelegate = (FadingIconDelegate) target;
                iconDelegate.getClass();
                iconDelegate.iconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }

    public AlphaUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
