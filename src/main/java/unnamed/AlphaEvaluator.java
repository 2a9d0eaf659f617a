package unnamed;

/**
 * Gives the start and end alphas of a fade at a progress, for a fade window from startFraction to
 * endFraction.
 */
public interface AlphaEvaluator {
    /**
     * Gives both alphas and the layer order for one progress value.
     */
    AlphaResult evaluate(float progress, float startFraction, float endFraction);
}
