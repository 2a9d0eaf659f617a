/*
 * Orders byte arrays so shorter ones always come first, and compares equal-length arrays byte by
 * byte; a non-array argument throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/** Orders byte arrays by length first, then by their signed bytes. */
public final class ByteArrayComparator implements Comparator {
  @Override
  public final int compare(Object left, Object right) {
    byte[] leftBytes = (byte[]) left;
    byte[] rightBytes = (byte[]) right;
    if (leftBytes.length != rightBytes.length) {
      return leftBytes.length - rightBytes.length;
    }
    for (int i = 0; i < leftBytes.length; i++) {
      byte leftByte = leftBytes[i];
      byte rightByte = rightBytes[i];
      if (leftByte != rightByte) {
        // Bytes are signed, so -1 sorts before 1, and the int difference of two bytes cannot
        // overflow.
        return leftByte - rightByte;
      }
    }
    return 0;
  }
}
