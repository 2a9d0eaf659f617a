/*
 * Sets whether a big-picture notification style shows its picture collapsed.
 */
package unnamed;

import android.app.Notification;

public final class BigPictureStyleHelper {
	public static void applyShowWhenCollapsed(Notification.BigPictureStyle style, boolean show) {
		style.showBigPictureWhenCollapsed(show);
	}
}
