package unnamed;

/**
 * The two alphas (0..255) of a fade at one moment, and whether the end is drawn on top.
 */
public final class AlphaResult {
    public final int startAlpha;
    public final int endAlpha;
    public final boolean endOnTop;

    /**
     * Alphas are stored as given; nothing here clamps them to 0..255.
     */
    public AlphaResult(int startAlpha, int endAlpha, boolean endOnTop) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.endOnTop = endOnTop;
    }
}
