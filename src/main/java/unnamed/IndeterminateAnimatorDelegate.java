package unnamed;

/**
 * State of an indeterminate progress animation: which indicator colour it starts from, and the
 * indicator's spec.
 */
public class IndeterminateAnimatorDelegate {
    public int colorIndexOffset;
    /**
     * Starts null; must be set before the animation reads its colours.
     */
    public Spec spec;

    /** The indicator's appearance: its colours, used in turn. */
    public static class Spec {
        public int[] indicatorColors;
    }
}
