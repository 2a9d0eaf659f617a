/*
 * Wraps one ActivityManager call that lists recorded process exit reasons.
 */
package unnamed;

import android.app.ActivityManager;

import java.util.List;

public final class ActivityManagerHelper {
    public static List loadExitReasons(ActivityManager activityManager) {
        // Null package, pid 0 and maximum 0 ask for every record of the calling package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
