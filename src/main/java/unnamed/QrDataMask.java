package unnamed;

import com.google.zxing.common.BitMatrix;

/**
 * The eight QR data mask patterns, by index. A pattern covers the module at row i, column j when
 * its condition holds; covered modules were inverted when the symbol was made.
 */
public enum QrDataMask {
    DATA_MASK_000 {
        @Override
        boolean isMasked(int i, int j) {
            return ((i + j) & 1) == 0;
        }
    },
    DATA_MASK_001 {
        @Override
        boolean isMasked(int i, int j) {
            return (i & 1) == 0;
        }
    },
    DATA_MASK_010 {
        @Override
        boolean isMasked(int i, int j) {
            return j % 3 == 0;
        }
    },
    DATA_MASK_011 {
        @Override
        boolean isMasked(int i, int j) {
            return (i + j) % 3 == 0;
        }
    },
    DATA_MASK_100 {
        @Override
        boolean isMasked(int i, int j) {
            // For example, i=2 and j=3 give 1+1=2, which is even, so that module is masked.
            return ((i / 2 + j / 3) & 1) == 0;
        }
    },
    DATA_MASK_101 {
        @Override
        boolean isMasked(int i, int j) {
            return (i * j) % 2 + (i * j) % 3 == 0;
        }
    },
    DATA_MASK_110 {
        @Override
        boolean isMasked(int i, int j) {
            return (((i * j) % 2 + (i * j) % 3) & 1) == 0;
        }
    },
    DATA_MASK_111 {
        @Override
        boolean isMasked(int i, int j) {
            return (((i + j) % 2 + (i * j) % 3) & 1) == 0;
        }
    };

    /**
     * i is the row and j is the column, both counted from 0 at the top-left.
     */
    abstract boolean isMasked(int i, int j);

    /** Inverts every covered module of the top-left dimension x dimension square, undoing the mask. */
    public final void unmaskBitMatrix(BitMatrix bits, int dimension) {
        // Inverting twice restores a module, so running the same mask again re-masks the symbol.
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (isMasked(i, j)) {
                    // BitMatrix.flip takes x then y, that is column then row, so j comes first.
                    bits.flip(j, i);
                }
            }
        }
    }
}
