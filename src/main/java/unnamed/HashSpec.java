package unnamed;

import com.google.common.hash.HashFunction;

/**
 * A concatenated hash function: its code is the codes of its functions joined in order, so its bit
 * count is the sum of theirs.
 */
public final class HashSpec {
    public final HashFunction[] functions;

    public HashSpec(HashFunction... functions) {
        this.functions = functions;
    }

    /**
     * Sum of the member widths. For example, two 128-bit functions give 256; no functions give 0.
     */
    public int bits() {
        int bits = 0;
        for (HashFunction function : functions) {
            bits += function.bits();
        }
        return bits;
    }
}
