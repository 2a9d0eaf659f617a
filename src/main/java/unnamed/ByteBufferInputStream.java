/*
 * Presents a sequence of ByteBuffers as one InputStream, reading each buffer from its position to
 * its limit in turn. The constructor iterates the Iterable twice, once to count and once to read,
 * so it must yield the same buffers both times. advanceBuffer loads per-buffer state: the offset,
 * plus either the backing array or a direct memory address. advance and both read methods work
 * from that state and treat currentIndex equal to bufferCount as end of stream.
 */
package unnamed;

import com.google.protobuf.Internal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ByteBufferInputStream extends InputStream {
   public final Iterator<ByteBuffer> iterator;
   public ByteBuffer currentBuffer;
   /**
    * Counted once up front; end of stream is detected by comparing currentIndex against it.
    */
   public int bufferCount;
   public int currentIndex;
   /**
    * When true, bytes come from currentArray plus currentArrayOffset; when false, from
    * currentAddress through DirectMemory.
    */
   public boolean hasArray;
   public byte[] currentArray;
   public int currentArrayOffset;
   public long currentAddress;

   public ByteBufferInputStream(Iterable<ByteBuffer> data) {
      this.iterator = data.iterator();
      this.bufferCount = 0;
      Iterator<ByteBuffer> counter = data.iterator();

      // count the buffers
      while(counter.hasNext()) {
         counter.next();
         ++this.bufferCount;
      }

      // Starts at -1 so the first advanceBuffer lands on index 0. With an empty Iterable it ends
      // at 0, equal to bufferCount, so reads return -1 at once.
      this.currentIndex = -1;
      if (!this.advanceBuffer()) {
         this.currentBuffer = Internal.EMPTY_BYTE_BUFFER;
         this.currentIndex = 0;
         this.currentOffset = 0;
         this.currentAddress = 0L;
      }

   }

   /**
    * Index inside the current buffer, starting at its position(); array reads add
    * currentArrayOffset to it.
    */
   public int currentOffset;

   /**
    * The index moves even when no buffer follows, so after the last buffer it equals
    * bufferCount and marks end of stream.
    */
   public final boolean advanceBuffer() {
      ++this.currentIndex;
      if (!this.iterator.hasNext()) {
         return false;
      } else {
         this.currentBuffer = this.iterator.next();
         this.currentOffset = this.currentBuffer.position();
         if (this.currentBuffer.hasArray()) {
            this.hasArray = true;
            this.currentArray = this.currentBuffer.array();
            this.currentArrayOffset = this.currentBuffer.arrayOffset();
         } else {
            this.hasArray = false;
            this.currentAddress = DirectMemory.addressOf(this.currentBuffer);
            this.currentArray = null;
         }

         return true;
      }
   }

   public final void advance(int numBytes) {
      this.currentOffset += numBytes;
      // Only an exact hit on the limit moves to the next buffer; both read methods keep the offset
      // from passing it.
      if (this.currentOffset == this.currentBuffer.limit()) {
         this.advanceBuffer();
      }

   }

   @Override
   public final int read() throws IOException {
      if (this.currentIndex == this.bufferCount) {
         return -1;
      } else if (this.hasArray) {
         // Masking with 255 maps bytes to 0..255, so a byte of -1 returns 255 and -1 stays the end
         // marker.
         int result = this.currentArray[this.currentOffset + this.currentArrayOffset] & 255;
         this.advance(1);
         return result;
      } else {
         int result = DirectMemory.getByte(this.currentOffset + this.currentAddress) & 255;
         this.advance(1);
         return result;
      }
   }

   @Override
   public final int read(byte[] output, int offset, int length) throws IOException {
      if (this.currentIndex == this.bufferCount) {
         return -1;
      } else {
         int limit = this.currentBuffer.limit();
         int currentBufferOffset = this.currentOffset;
         int count = limit - currentBufferOffset;
         // A call never spans buffers: with limit 10, offset 7 and length 5 it copies 3 bytes and
         // returns 3.
         if (length > count) {
            length = count;
         }

         if (this.hasArray) {
            System.arraycopy(this.currentArray, currentBufferOffset + this.currentArrayOffset, output, offset, length);
            this.advance(length);
         } else {
            // Direct buffers use a bulk get starting at currentOffset, then the saved position is
            // restored so the buffer's visible position is unchanged.
            int initialPos = this.currentBuffer.position();
            ((Buffer) this.currentBuffer).position(this.currentOffset);
            this.currentBuffer.get(output, offset, length);
            ((Buffer) this.currentBuffer).position(initialPos);
            this.advance(length);
         }

         return length;
      }
   }
}
