package unnamed;

import android.view.View;

/**
 * Holds the icon view whose alpha a fade animates.
 */
public class FadingIconDelegate {
    /**
     * Starts null and must be set before a fade touches it.
     */
    public View iconView;
}
