/*
 * Discards every written byte and only adds up how many were written, in count.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public long count = 0L;

    @Override
    public final void write(int b) {
        count++;
    }

    @Override
    public final void write(byte[] b) {
        count += b.length;
    }

    @Override
    public final void write(@NonNull byte[] b, int off, int len) {
        // off + len < 0 catches int overflow, as with off 1 and len Integer.MAX_VALUE.
        if (off < 0 || off > b.length || len < 0
                || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }

        count += len;
    }

}
