/*
 * Wraps one setSystemBarsAppearance call with appearance and mask both set to 0.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    public static void clearLightSystemBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }
}
