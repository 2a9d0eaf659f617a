package unnamed;

/** Container for a pair of byte arrays. */
public final class BytePair {

  public final byte[] firstBytes;
  public final byte[] secondBytes;

  /**
   * Both arrays are stored as given, and null is accepted.
   */
  public BytePair(byte[] firstBytes, byte[] secondBytes) {
    this.firstBytes = firstBytes;
    this.secondBytes = secondBytes;
  }
}
