/*
 * Tab indicator that takes on the width of whichever tab is nearer while it fades out and back in
 * as the offset runs from 0 to 1.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class FadeThroughTabIndicator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, @NonNull Drawable indicator) {
        // Below offset 0.5 the bounds follow the start tab, and from 0.5 on they follow the end
        // tab, so the switch happens while the indicator is fully transparent.
        RectF tabBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, offset < 0.5f ? startTitle : endTitle);
        // It fades out, then fades in. At offset 0.25, alpha is 0.5, which becomes 127.
        float alphaFraction = offset < 0.5f ? AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, offset) : AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, offset);
        // Only left and right change; the top and bottom of the current bounds are kept.
        indicator.setBounds((int) tabBounds.left, indicator.getBounds().top, (int) tabBounds.right, indicator.getBounds().bottom);
        indicator.setAlpha((int) (alphaFraction * 255.0f));
    }
}
