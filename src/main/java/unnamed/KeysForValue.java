package unnamed;

/**
 * The value whose keys are looked for.
 */
public class KeysForValue {
    /**
     * Stored as given; null is accepted.
     */
    public final Object value;

    public KeysForValue(Object value) {
        this.value = value;
    }
}
