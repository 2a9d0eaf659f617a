package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A drawable being faded, with the last fade fraction applied to it.
 */
public class AlphaFadeHost {
    /**
     * Both fields start unset: fadeTarget is null and fadeProgress is 0.
     */
    public Drawable fadeTarget;
    public float fadeProgress;
}
