package unnamed;

import com.google.zxing.common.BitArray;

/**
 * One link of a chain of encoded segments; each segment points back to the one before it.
 */
public abstract class BitSegment {
    /**
     * Null for the first segment; following previous leads from the last segment back to the
     * first.
     */
    public final BitSegment previous;

    public BitSegment(BitSegment previous) {
        this.previous = previous;
    }

    /** Appends this segment's bits; text is the whole input being encoded. */
    public abstract void appendTo(BitArray bits, byte[] text);
}
