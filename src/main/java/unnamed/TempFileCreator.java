package unnamed;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

/** Creates temporary files readable by their owner only. */
public final class TempFileCreator {
    private TempFileCreator() {
    }

    public static final class JavaNioCreator {
        /**
         * The attribute is built on each get, not once, and building it may throw IOException.
         */
        public interface PermissionSupplier {
            FileAttribute<?> get() throws IOException;
        }

        /** Owner read and write. */
        public static final PermissionSupplier filePermissions =
                () -> PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------"));
    }
}
