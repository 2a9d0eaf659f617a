package unnamed;

import javax.annotation.Nullable;

public final class SegmentPool {
    /**
     * The maximum number of bytes to pool.
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /** Singly-linked list of segments. */
    public static @Nullable Segment head;

    /** Total bytes in this pool. */
    public static long byteCount;

    public static void recycle(Segment segment) {
        // Only a segment that is unlinked from every list may be pooled.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.

        synchronized (SegmentPool.class) {
            // Each segment counts as 8192 bytes, so the 64 KiB cap holds at most 8 segments.
            long newByteCount = byteCount + 8192L;
            if (newByteCount > MAX_SIZE) return; // Pool is full.
            byteCount = newByteCount;

            segment.next = head;
            // The indexes are reset so an obtained segment starts empty.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }

    public static Segment obtain() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                // Detached here to match the unlinked state that recycle requires.
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        return new Segment(); // Pool is empty.
    }
}
