/*
 * Detaches a view's window insets animation callback by setting it to null.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsAnimationClearer {

   public static void clearInsetsAnimationCallback(View v) {
      v.setWindowInsetsAnimationCallback(null);
   }
}
