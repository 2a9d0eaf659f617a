/*
 * Stores a span's position, index, offset and length, and precomputes its end.
 */
package unnamed;

/**
 * Represents an offset span.
 */
public final class OffsetSpan {
   public final int position;

   public final int index;

   public final int offset, length, end;

   public OffsetSpan(final int position, final int offset, final int length, final int index) {
      this.position = position;
      this.index = index;
      this.offset = offset;
      this.length = length;
      // End is exclusive: offset 3 and length 4 give 7.
      this.end = offset + length;
   }
}
