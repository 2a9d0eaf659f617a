package unnamed;

/**
 * An 8 KiB piece of a buffer, linked to its neighbours. Bytes from pos up to limit are readable;
 * a shared segment's bytes are also seen by another buffer.
 */
public final class Segment {
    /**
     * Always 8192 bytes. pos and limit index into this array.
     */
    public final byte[] data = new byte[8192];
    public int pos;
    public int limit;
    public boolean shared;
    public Segment next;
    public Segment prev;
}
