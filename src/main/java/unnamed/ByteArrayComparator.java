package unnamed;

import java.util.Comparator;

/** Orders byte arrays by length first, then by their signed bytes. */
public final class ByteArrayComparator implements Comparator {
  @Override
  public final int compare(Object left, Object right) {
    byte[] leftBytes = (byte[]) left;
    byte[] rightBytes = (byte[]) right;
    if (leftBytes.length != rightBytes.length) {
      // Lengths are never negative, so this difference cannot overflow.
      return leftBytes.length - rightBytes.length;
    }
    for (int i = 0; i < leftBytes.length; i++) {
      byte kl = leftBytes[i];
      byte kr = rightBytes[i];
      if (kl != kr) {
        // Signed comparison, so (byte) 0xFF, which is -1, sorts before 0x01.
        return kl - kr;
      }
    }
    return 0;
  }
}
