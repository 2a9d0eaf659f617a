package unnamed;

/**
 * A value found on a row.
 */
public final class TableEntry {
    public final int row;
    public final int value;

    /**
     * Both fields are final, so an entry never changes after this.
     */
    public TableEntry(int row, int value) {
        this.row = row;
        this.value = value;
    }
}
