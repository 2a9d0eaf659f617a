// Stand-in for Material Components: tabs.TabIndicatorInterpolator (package-private in the library).
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

public class TabIndicatorInterpolator {
    /** The tab's bounds, or an empty rectangle when there is no tab. */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        // Whole tab always; the library may use content bounds instead.
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /** Slides the indicator's horizontal bounds from the start tab to the end tab. */
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startTitle);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTitle);
        indicator.setBounds((int) AnimationUtils.lerp(start.left, end.left, offset), indicator.getBounds().top,
                (int) AnimationUtils.lerp(start.right, end.right, offset), indicator.getBounds().bottom);
    }
}
