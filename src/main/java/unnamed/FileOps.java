/*
 * Thin wrappers over Files.walkFileTree and Files.write, where the walk rethrows any failure,
 * checked IOException included, without declaring it.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Set;

public final class FileOps {
    public static void walkTree(Path path, Set options, int maxDepth, FileVisitor visitor) {
        try {
            Files.walkFileTree(path, options, maxDepth, visitor);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public static void writeBytes(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        Files.write(path, bytes, options);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates unchanged.
        throw (T) thrown;
    }
}
