/*
 * Each click toggles a text view between one ellipsized line and unlimited lines.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public final class EllipsizeToggleListener implements View.OnClickListener {
	public final TextView textView;

	public EllipsizeToggleListener(final TextView textView) {
		this.textView = textView;
	}

	@Override
	public final void onClick(final View v) {
		final TextView tv = this.textView;
		// Integer.MAX_VALUE marks the expanded state; any other limit, such as 3, counts as
		// collapsed and expands.
		if (TextViewCompat.getMaxLines(tv) == Integer.MAX_VALUE) {
			tv.setMaxLines(1);
			tv.setEllipsize(TextUtils.TruncateAt.END);
		} else {
			tv.setMaxLines(Integer.MAX_VALUE);
			tv.setEllipsize(null);
		}
	}
}
