package unnamed;

import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

/** The file attributes of temporary directories, readable by their owner only. */
public final class FileAttributeHelper {
    private FileAttributeHelper() {
    }

    /**
     * Holder idiom: the supplier is created when Holder is first used, not when the outer class
     * loads.
     */
    public static final class Holder {
        public interface AttributeSupplier {
            FileAttribute<?> get();
        }

        /** Owner read, write and search. */
        public static final AttributeSupplier instance =
                () -> PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------"));
    }
}
