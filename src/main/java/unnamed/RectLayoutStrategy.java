/*
 * Declares geometry operations a RecyclerView layout relies on, all left to subclasses: creating
 * rects, computing bounds forward and reversed, measuring and bounding children, and reporting
 * edges, padding and first and last visible positions.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RectLayoutStrategy {
   /**
    * Fixed at construction; the class never reads it, so its meaning rests with subclasses.
    */
   public final int orientation;

   public RectLayoutStrategy(final int orientation) {
      this.orientation = orientation;
   }

   /**
    * Same parameters as computeBoundsReversed, so callers can swap one for the other.
    */
   public abstract void computeBounds(final RectF bounds, final RectF availableRect, final RectF newBounds);

   public abstract float getChildWidth(final RecyclerView.LayoutParams childLayoutParams);

   public abstract int getEndEdge();

   public abstract int getStartEdge();

   public abstract int getPaddingEnd();

   public abstract RectF createRect(final float left, final float top, final float right, final float bottom);

   public abstract int getFirstVisiblePosition();

   public abstract int getLastVisiblePosition();

   public abstract void computeChildBounds(final View child, final float left, final float top, final Rect bounds);

   public abstract void computeBoundsReversed(final RectF bounds, final RectF availableRect, final RectF newBounds);

   public abstract void measureChild(final View child, final int position, final int offset);

   public abstract int getPaddingStart();
}
