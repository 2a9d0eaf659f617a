/*
 * Exercises the byte-level helpers with plain JUnit; each test builds its own inputs except the
 * segment pool test, which shares state and so drains the pool first. The stream tests write or
 * read through a helper and then check the running count or the returned bytes, including rejected
 * bounds and end of data. The hashing and bit tests compare against a reference: Guava's
 * concatenating hash function and ZXing's BitArray text form. The file-walk test builds a small
 * tree in a temporary folder and checks that only the root's direct entries come back, each
 * pointing at the root node.
 */
package unnamed

import com.google.common.hash.Hashing
import com.google.zxing.common.BitArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor

/** Streams, buffers, hashing, bit tokens and file walking: plain JUnit. */
class UnnamedStreamsTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun countingStreamCountsAndChecksBounds() {
        val out = CountingOutputStream()
        out.write(1)
        out.write(ByteArray(3))
        out.write(ByteArray(10), 2, 5)
        out.write(ByteArray(10), 10, 0)
        // The count is 1 + 3 + 5 + 0 bytes; the zero-length write at offset 10, the array's end,
        // is allowed.
        assertEquals(9L, out.count)
        // off + len overflows int here.
        assertThrows(IndexOutOfBoundsException::class.java) { out.write(ByteArray(10), 1, Int.MAX_VALUE) }
        assertThrows(IndexOutOfBoundsException::class.java) { out.write(ByteArray(10), 11, 0) }
        assertThrows(IndexOutOfBoundsException::class.java) { out.write(ByteArray(10), 5, 6) }
        // The rejected writes leave the count at 9, so bounds are checked before anything is
        // counted.
        assertEquals(9L, out.count)
    }

    @Test
    fun bufferStreamReadsHeapAndDirectBuffersOneAtATime() {
        // Position 1 skips the 9, leaving 1 and 2 to read.
        val heap = ByteBuffer.wrap(byteArrayOf(9, 1, 2)).position(1) as ByteBuffer
        val direct = ByteBuffer.allocateDirect(2).put(byteArrayOf(3, -1)).flip() as ByteBuffer
        val input = ByteBufferInputStream(listOf(heap, direct))
        val bytes = ByteArray(10)
        // Only 2 of the 10 asked for come back: one read takes from one buffer and does not run on
        // into the next.
        assertEquals(2, input.read(bytes, 0, 10))
        assertArrayEquals(byteArrayOf(1, 2), bytes.copyOf(2))
        assertEquals(3, input.read())
        assertEquals(1, input.read(bytes, 0, 10))
        assertEquals(-1, bytes[0].toInt())
        // Both bytes have been read, yet the direct buffer's own position is still 0.
        assertEquals(0, direct.position())
        assertEquals(-1, input.read())

        val direct2 = ByteBuffer.allocateDirect(1).put(-1).flip() as ByteBuffer
        // The byte -1 reads as 255, the unsigned value InputStream.read returns, so it cannot be
        // mistaken for end of stream.
        assertEquals(255, ByteBufferInputStream(listOf(direct2)).read())
        assertEquals(-1, ByteBufferInputStream(emptyList()).read(bytes, 0, 1))
    }

    @Test
    fun segmentPoolHoldsAtMost64KiB() {
        // The pool is shared state, so it is emptied first to make the counts below exact.
        while (SegmentPool.head != null) SegmentPool.obtain()
        val segments = List(9) { Segment().apply { pos = 5; limit = 10 } }
        segments.forEach { SegmentPool.recycle(it) }
        // 65536 over 8 is 8192 per segment, so eight are kept and the ninth is dropped.
        assertEquals(65536L, SegmentPool.byteCount)
        val got = SegmentPool.obtain()
        // The last segment kept comes back first, reset to empty and unlinked.
        assertSame(segments[7], got)
        assertEquals(0, got.pos)
        assertEquals(0, got.limit)
        assertNull(got.next)
        // 65536 − 8192 = 57344.
        assertEquals(57344L, SegmentPool.byteCount)
        SegmentPool.recycle(Segment().apply { shared = true })
        // A shared segment is not taken back, and a segment still linked to another is refused
        // with an exception.
        assertEquals(57344L, SegmentPool.byteCount)
        assertThrows(IllegalArgumentException::class.java) { SegmentPool.recycle(Segment().apply { next = got }) }
    }

    @Test
    fun fanOutHasherConcatenatesItsHashersCodes() {
        val functions = arrayOf(Hashing.murmur3_128(), Hashing.sha256())
        val hasher = FanOutHasher(HashSpec(*functions), functions.map { it.newHasher() }.toTypedArray())
        val expected = Hashing.concatenating(functions.toList()).newHasher()
            .putInt(7).putBytes(ByteBuffer.wrap("abc".toByteArray())).putString("é", Charsets.UTF_8).hash()
        val actual = hasher.putInt(7).putBytes(ByteBuffer.wrap("abc".toByteArray())).putString("é", Charsets.UTF_8).hash()
        assertEquals(expected, actual)
        // 128 bits from Murmur3 plus 256 from SHA-256.
        assertEquals(384, actual.bits())
    }

    @Test
    fun fixedBitsAppendValueInWidth() {
        val bits = BitArray()
        val token = FixedBitsValue(null, 5, 4)
        token.appendTo(bits, ByteArray(0))
        FixedBitsValue(token, 1, 2).appendTo(bits, ByteArray(0))
        // 5 in 4 bits gives 0101, then 1 in 2 bits gives 01; BitArray prints a space before each
        // group of 8 bits, then X for a set bit and . for a clear one.
        assertEquals(" .X.X.X", bits.toString())
        assertEquals("<0101>", token.toString())
    }

    @Test
    fun directoryWalkListsDirectEntriesUnderTheNode() {
        val root = tmp.newFolder("root").toPath()
        FileOps.writeBytes(root.resolve(".aeindex"), byteArrayOf(1), arrayOf<OpenOption>())
        Files.createDirectories(root.resolve("sub"))
        Files.write(root.resolve("sub").resolve("deep.txt"), byteArrayOf(2))
        val rootNode = DirectoryNode(root, null, null)
        val collector = FileTreeCollector(false)
        val entries = collector.walkTree(rootNode)
        // deep.txt sits one level down and is not listed.
        assertEquals(setOf(".aeindex", "sub"), entries.map { it.path.fileName.toString() }.toSet())
        assertTrue(entries.all { it.parent === rootNode })
        // The collector's node list is still empty after the walk.
        assertTrue(collector.nodes.isEmpty())
        // Of the root's two names, the filter lets only .aeindex through.
        assertEquals(listOf(".aeindex"), root.toFile().list(AeHiddenFileFilter())!!.toList())
        // The checked exception leaves unwrapped.
        assertThrows(NoSuchFileException::class.java) {
            FileOps.walkTree(root.resolve("missing"), emptySet<Any>(), 1, object : SimpleFileVisitor<Path>() {})
        }
    }

    @Test
    fun scannerCallbackRejectsNullElementsAndIgnoresARefusal() {
        // The second argument selects the behaviour: with 0, a non-null element comes back as it
        // is and null throws.
        val check = ScannerCallback(sequenceOf("a"), 0)
        assertEquals("a", check.invoke("a"))
        assertThrows(IllegalArgumentException::class.java) { check.invoke(null) }
        // With 1, false gives Unit rather than an exception.
        assertSame(Unit, ScannerCallback("no scanner needed", 1).invoke(false))
    }
}
