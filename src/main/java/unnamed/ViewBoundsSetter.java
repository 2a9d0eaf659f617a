/*
 * Sets a view's four bounds in one call through the platform method, and stops trying after the
 * first NoSuchMethodError.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 22)
public class ViewBoundsSetter extends ViewUtilsBase {
    /**
     * Static, so one failure disables the call for every instance, and later calls leave the view
     * unchanged.
     */
    public static boolean nativeSetAvailable = true;

    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
        if (nativeSetAvailable) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                nativeSetAvailable = false;
            }
        }
    }
}
