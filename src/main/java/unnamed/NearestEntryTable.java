/*
 * Stores entries in one slot per row of a range, with the slot index being the row minus minRow. A
 * lookup returns the entry at the row or else the closest filled slot within four rows, which lets
 * sparse tables answer near misses.
 */
package unnamed;

import java.util.Formatter;

public class NearestEntryTable {
    public final RowRange range;
    public final TableEntry[] entries;

    public NearestEntryTable(RowRange rowRange) {
        this.range = new RowRange(rowRange);
        // Both ends are inclusive: minRow 10 and maxRow 14 give 5 slots.
        this.entries = new TableEntry[(rowRange.maxRow - rowRange.minRow) + 1];
    }

    public final TableEntry findNearest(int row) {
        // The row must lie within the range, or indexing throws.
        TableEntry entry = this.entries[row - this.range.minRow];
        if (entry != null) {
            return entry;
        }
        // Look up to four rows above and below for a filled slot
        for (int distance = 1; distance < 5; distance++) {
            int index = row - this.range.minRow;
            int lower = index - distance;
            // At equal distance the lower slot wins: with minRow 10, row 12 finds slots 11 and 13
            // both filled and returns the entry in slot 11.
            if (lower >= 0 && this.entries[lower] != null) {
                return this.entries[lower];
            }
            int upper = index + distance;
            if (upper < this.entries.length && this.entries[upper] != null) {
                return this.entries[upper];
            }
        }
        // No filled slot within four rows either way gives null.
        return null;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        int i = 0;
        for (TableEntry entry : this.entries) {
            if (entry == null) {
                // The printed index is the slot position, not the row, and empty slots print blank
                // columns.
                formatter.format("%3d:    |   %n", i);
            } else {
                formatter.format("%3d: %3d|%3d%n", i, entry.row, entry.value);
            }
            i++;
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }
}
