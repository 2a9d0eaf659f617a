/*
 * Immutable holder of a single long value, set once in the constructor.
 */
package unnamed;

public final class TimeHolder {
    public final long timeMillis;

    public TimeHolder(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
