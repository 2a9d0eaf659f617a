package unnamed

import java.nio.file.FileVisitOption
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes
import kotlin.io.path.ExperimentalPathApi

/**
 * Opts in to the experimental path-walking API of the standard library that this reader belongs
 * to.
 */
@OptIn(ExperimentalPathApi::class)
internal class FileTreeCollector(val followLinks: Boolean) : SimpleFileVisitor<Path>() {

    var nodes = ArrayDeque<DirectoryNode>()
    var currentParent: DirectoryNode? = null

    /**
     * Every node found in this walk, at any depth, gets directoryNode as its parent, because
     * currentParent is set once here and is not changed during the walk.
     */
    fun walkTree(directoryNode: DirectoryNode): ArrayDeque<DirectoryNode> {
        currentParent = directoryNode
        // Depth 1: the directory itself and its direct entries.
        FileOps.walkTree(
            directoryNode.path,
            if (followLinks) setOf(FileVisitOption.FOLLOW_LINKS) else emptySet(),
            1,
            this,
        )

        // The deque is swapped for a fresh one so the returned list is not changed by the next
        // walk.
        val lastNodes = nodes
        // remove the directoryNode first since it processed as a directory node
        nodes.removeFirst()
        nodes = ArrayDeque()
        return lastNodes
    }


    override fun preVisitDirectory(dir: Path, attrs: BasicFileAttributes): FileVisitResult {
        // Directories keep their file key; entries from visitFile get null, which is how the two
        // are told apart.
        val directoryNode = DirectoryNode(
            path = dir,
            directoryFileKey = attrs.fileKey(),
            parent = currentParent,
        )

        nodes.add(directoryNode)
        return super.preVisitDirectory(dir, attrs)
    }

    override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
        val directoryNode = DirectoryNode(
            path = file,
            directoryFileKey = null,
            parent = currentParent,
        )

        nodes.add(directoryNode)
        return super.visitFile(file, attrs)
    }
}
