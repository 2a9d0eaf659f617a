package unnamed

import java.nio.file.Path

/**
 * One entry found by a directory walk: its path, the file key when it is a directory (null for a
 * file) and the node of the directory it was found under.
 */
internal class DirectoryNode(
    val path: Path,
    val directoryFileKey: Any?,
    val parent: DirectoryNode?,
)
