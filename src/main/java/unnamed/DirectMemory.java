package unnamed;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * Reads a direct buffer's memory by address: the buffer's native address comes from Buffer's
 * address field and single bytes are read through Unsafe.
 */
public final class DirectMemory {
    private static final Unsafe UNSAFE;
    private static final long ADDRESS_OFFSET;

    static {
        try {
            // theUnsafe is private, so setAccessible is needed. Any reflective failure makes class
            // loading fail.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
            ADDRESS_OFFSET = UNSAFE.objectFieldOffset(Buffer.class.getDeclaredField("address"));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The address of the buffer's element 0. */
    public static long addressOf(ByteBuffer buffer) {
        // Reads the address field of the buffer without checking that the buffer is direct.
        return UNSAFE.getLong(buffer, ADDRESS_OFFSET);
    }

    public static byte getByte(long address) {
        // No bounds check is made. The address must point into native memory that is still
        // allocated.
        return UNSAFE.getByte(address);
    }
}
