package unnamed;

import java.util.Formatter;

public class NearestEntryTable {
    public final RowRange range;
    public final TableEntry[] entries;

    /**
     * The range is copied, and there is one slot per row from minRow to maxRow inclusive. For
     * example, rows 10 to 14 give 5 slots.
     */
    public NearestEntryTable(RowRange rowRange) {
        this.range = new RowRange(rowRange);
        this.entries = new TableEntry[(rowRange.maxRow - rowRange.minRow) + 1];
    }

    public final TableEntry findNearest(int i) {
        RowRange rowRange = this.range;
        TableEntry[] entryArr = this.entries;
        // Row i must lie within the range, or indexing throws.
        TableEntry entry = entryArr[i - rowRange.minRow];
        if (entry != null) {
            return entry;
        }
        // Look up to four rows above and below for a filled slot
        for (int i2 = 1; i2 < 5; i2++) {
            // At each distance the lower index is checked first, so ties go to it. Past four rows,
            // null is returned.
            int i3 = i - this.range.minRow;
            int i4 = i3 - i2;
            if (i4 >= 0 && entryArr[i4] != null) {
                return entryArr[i4];
            }
            int i5 = i3 + i2;
            if (i5 < entryArr.length && entryArr[i5] != null) {
                return entryArr[i5];
            }
        }
        return null;
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        int i = 0;
        for (TableEntry entry : this.entries) {
            if (entry == null) {
                // An empty slot prints only its index.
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
