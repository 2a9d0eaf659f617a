package unnamed;

/**
 * An inclusive range of rows, minRow to maxRow.
 */
public final class RowRange {
    public int minRow;
    public int maxRow;

    public RowRange(int minRow, int maxRow) {
        this.minRow = minRow;
        this.maxRow = maxRow;
    }

    /**
     * Copies both bounds by value, so later changes to other leave this range unchanged.
     */
    public RowRange(RowRange other) {
        this(other.minRow, other.maxRow);
    }
}
