package unnamed;

/**
 * Format information of a QR symbol: 5 data bits (2 of error-correction level, then 3 of data
 * mask) sent as a 15-bit BCH(15,5) code word XORed with 0x5412. A read word decodes to the valid
 * word that differs from it in at most 3 bits.
 */
public final class QrFormatInfo {
    /** The masked format word of each 5-bit data value. */
    public static final int[] FORMAT_WORDS = new int[32];

    static {
        for (int data = 0; data < FORMAT_WORDS.length; data++) {
            // The generator's top bit is bit 10, so each word is 5 data bits over a 10-bit
            // remainder, 15 bits in all.
            FORMAT_WORDS[data] = bchCode(data, 0x537) ^ 0x5412;
        }
    }

    /** The low 3 data bits: the data mask pattern, 0 to 7. */
    public final byte dataMaskIndex;

    public QrFormatInfo(int data) {
        // Only the 3 mask bits are kept; the 2 level bits are dropped.
        this.dataMaskIndex = (byte) (data & 7);
    }

    /**
     * Decodes the better of the two read copies of the format word, or returns null when neither
     * is within 3 bits of a valid word.
     */
    public static QrFormatInfo decode(int formatBits1, int formatBits2) {
        // Each word counts with the lower of its distances to the two reads.
        int data = nearest(FORMAT_WORDS, formatBits1, formatBits2);
        return data < 0 ? null : new QrFormatInfo(data);
    }

    /**
     * The data followed by the remainder of data * x^degree divided by the generator poly, in
     * GF(2) arithmetic.
     */
    public static int bchCode(int data, int poly) {
        // The index of the top set bit; a generator topped by bit 10 gives degree 10.
        int degree = 31 - Integer.numberOfLeadingZeros(poly);
        int value = data << degree;
        int top;
        // Each step clears the current top bit, until the remainder fits below degree bits.
        while ((top = 31 - Integer.numberOfLeadingZeros(value)) >= degree) {
            value ^= poly << (top - degree);
        }
        // Data goes on top and the remainder in the low degree bits; data 1 with degree 10 sets
        // bit 10.
        return data << degree | value;
    }

    /** The index of the word nearest to either read, if within 3 bits; else -1. */
    public static int nearest(int[] words, int bits1, int bits2) {
        int best = -1;
        // Starting at 4 accepts only distances up to 3. Strict < keeps the lower index on ties.
        int bestDifference = 4;
        for (int i = 0; i < words.length; i++) {
            int difference = Math.min(Integer.bitCount(words[i] ^ bits1), Integer.bitCount(words[i] ^ bits2));
            if (difference < bestDifference) {
                best = i;
                bestDifference = difference;
            }
        }
        return best;
    }
}
