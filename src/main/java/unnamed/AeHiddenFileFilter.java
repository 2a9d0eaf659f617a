/*
 * Accepts only file names that start with ".ae", whatever the parent directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class AeHiddenFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(".ae");
    }
}
