// Stand-in for Material Components: shape.RelativeCornerSize, a corner as a fraction of the bounds.
package com.google.android.material.shape;

import android.graphics.RectF;

public final class RelativeCornerSize implements CornerSize {
    private final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    /** The same corner, as a fraction of the largest corner the bounds allow. */
    public static RelativeCornerSize createFromCornerSize(RectF bounds, CornerSize cornerSize) {
        return cornerSize instanceof RelativeCornerSize
                ? (RelativeCornerSize) cornerSize
                : new RelativeCornerSize(cornerSize.getCornerSize(bounds) / Math.min(bounds.width() / 2f, bounds.height() / 2f));
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return percent * Math.min(bounds.width() / 2f, bounds.height() / 2f);
    }
}
