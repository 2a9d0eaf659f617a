package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Set;

public final class FileOps {
    public static void walkTree(Path path, Set set, int i, FileVisitor fileVisitor) {
        try {
            Files.walkFileTree(path, set, i, fileVisitor);
        } catch (Throwable th) {
            // Any failure leaves unwrapped, checked IOException included, so callers see the
            // original exception type although none is declared.
            throw sneakyThrow(th);
        }
    }

    public static void writeBytes(Path path, byte[] bArr, OpenOption[] openOptionArr) throws IOException {
        Files.write(path, bArr, openOptionArr);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable propagates unchanged.
        throw (T) thrown;
    }
}
