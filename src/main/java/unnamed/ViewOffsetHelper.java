package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
   public final View view;
   public int layoutTop;
   public int layoutLeft;
   public int topAndBottomOffset;
   public int leftAndRightOffset;
   public boolean verticalOffsetEnabled = true;
   public boolean horizontalOffsetEnabled = true;

   public ViewOffsetHelper(final View view) {
      this.view = view;
   }

   /**
    * Moves the view so that it sits at its layout position plus the current offsets.
    */
   public final void applyOffsets() {
      // The delta is the wanted offset minus the current drift from the layout position. For
      // example, with layoutTop 10, getTop 15 and offset 8, the view moves by 3.
      final int top = this.topAndBottomOffset - (this.view.getTop() - this.layoutTop);
      ViewCompat.offsetTopAndBottom(this.view, top);
      // Horizontal works the same way as vertical, so calling this again with unchanged offsets
      // moves nothing.
      ViewCompat.offsetLeftAndRight(this.view, this.leftAndRightOffset - (this.view.getLeft() - this.layoutLeft));
   }

   /**
    * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
    *
    * @param offset the offset in pixels to set as the view's top.
    *
    * @return true if the offset has changed
    */
   public final boolean setTopAndBottomOffset(final int offset) {
      // Returns false without moving the view when vertical offsets are disabled or the value is
      // unchanged.
      if (this.verticalOffsetEnabled && this.topAndBottomOffset != offset) {
         this.topAndBottomOffset = offset;
         this.applyOffsets();
         return true;
      } else {
         return false;
      }
   }
}
