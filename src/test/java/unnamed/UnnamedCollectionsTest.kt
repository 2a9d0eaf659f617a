/*
 * Exercises the package's comparators, orderings, collection views, cache map, nearest-entry
 * table, collector parts, predicates and range helpers against Guava and Kotlin standard-library
 * types. Each test builds its own inputs, so no state is shared and the tests can run in any
 * order. Where a class mirrors a library operation, such as Guava's cartesian product or a
 * multimap's entry set, the test compares it with the library's own result. The other checks pin
 * edge cases: nulls, keys that are equal but not identical, out-of-range indexes, NaN and exact
 * floating-point constants.
 */
package unnamed

import com.google.common.collect.HashBiMap
import com.google.common.collect.HashMultimap
import com.google.common.collect.HashMultiset
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSortedMap
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.google.common.collect.Ordering
import com.google.common.collect.Range
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.AbstractMap

/** Comparators, orderings, collection views, collector parts, predicates, ranges: plain JUnit. */
class UnnamedCollectionsTest {

    @Test
    fun byteArraysSortByLengthThenSignedBytes() {
        // Length decides first, so [1, 2] sorts last although it starts with 1; equal lengths then
        // compare bytes as signed values, which puts -1 before 1.
        val sorted = listOf(byteArrayOf(1, 2), byteArrayOf(1), byteArrayOf(-1)).sortedWith(ByteArrayComparator())
        assertEquals(listOf(listOf<Byte>(-1), listOf<Byte>(1), listOf<Byte>(1, 2)), sorted.map { it.toList() })
    }

    @Test
    fun orderingsKeepTheirDocumentedOrder() {
        val nullsLast = NullsLastOrdering(Ordering.natural<String>())
        assertEquals(listOf("a", "b", null), nullsLast.sortedCopy(listOf("b", null, "a")))
        // Reversing also moves the null to the front, giving null, b, a.
        assertEquals(listOf(null, "b", "a"), nullsLast.reverse<String>().sortedCopy(listOf("b", null, "a")))
        assertSame(nullsLast, nullsLast.nullsLast<String>())
        // All equal: a stable sort keeps the input order; the immutable copy rejects nulls.
        assertEquals(listOf(3, 1, 2), AllEqualOrdering.ALL_EQUAL.sortedCopy(listOf(3, 1, 2)))
        assertThrows(NullPointerException::class.java) { AllEqualOrdering.ALL_EQUAL.immutableSortedCopy(listOf(1, null)) }
        // By text: "10" sorts before "9".
        assertEquals(listOf(10, 9), UsingToStringOrdering.INSTANCE.sortedCopy(listOf(9, 10)))
    }

    @Test
    fun cartesianRowsMatchGuavasProduct() {
        val axes = listOf(listOf("a", "b"), listOf("x", "y", "z"))
        val product = CartesianList(axes)
        // Axes of two and three values give six rows; Guava varies the last axis fastest, so row 3
        // is [b, x], and each row view must equal Guava's row.
        for (k in 0 until 6) {
            assertEquals(Lists.cartesianProduct(axes)[k], CartesianProductList(product, k))
        }
        // A row holds one value per axis, so index 2 is past the end of a two-axis row.
        assertThrows(IndexOutOfBoundsException::class.java) { CartesianProductList(product, 5)[2] }
    }

    @Test
    fun biMapGraphGivesOneLiveEdgePerNode() {
        val edgeToNode = HashBiMap.create<String, String>()
        edgeToNode["e1"] = "n1"
        val connections = BiMapBackedGraph(edgeToNode)
        assertEquals(setOf("n1"), connections.nodes())
        assertEquals(setOf("e1"), connections.incidentEdges("n1"))
        // Taken before n2 has any edge, so the check after the put shows this set reads the bimap
        // live rather than copying it.
        val toN2 = connections.incidentEdges("n2")
        assertTrue(toN2.isEmpty())
        edgeToNode["e2"] = "n2"
        assertEquals(setOf("e2"), toN2)
        assertFalse(toN2.contains("e1"))
        assertThrows(UnsupportedOperationException::class.java) { connections.nodes().add("n3") }
    }

    @Test
    fun keyFilteredSetMultimapIsALiveSetView() {
        val backing = HashMultimap.create<String, Int>()
        backing.put("a", 1)
        backing.put("a", 2)
        backing.put("b", 3)
        val view = FilteredSetMultimap(backing) { key: String? -> key == "a" }
        val expected = setOf(Maps.immutableEntry("a", 1), Maps.immutableEntry("a", 2))
        // Set equality and the hash that goes with it must both hold, so the view compares like a
        // plain set of the two entries keyed a.
        assertTrue(view.entries() == expected)
        assertEquals(expected.hashCode(), view.entries().hashCode())
        assertEquals(emptySet<Int>(), view.get("b"))
        assertThrows(IllegalArgumentException::class.java) { view.put("b", 4) }
        // Added to the backing after the view was made; removeAll through the view still returns
        // it and deletes all three values from the backing.
        backing.put("a", 5)
        assertEquals(setOf(1, 2, 5), view.removeAll("a"))
        assertEquals(setOf(Maps.immutableEntry("b", 3)), backing.entries())
        assertSame(backing, view.backingMultimap())
    }

    @Test
    fun keysWithValueAreYieldedInOrder() {
        val map = linkedMapOf("a" to 1, "b" to 2, "c" to 1)
        val keys = KeysWithValueIterator(KeysForValue(1), map.entries.iterator()).asSequence().toList()
        assertEquals(listOf("a", "c"), keys)
    }

    @Test
    fun lastEntryCacheMatchesKeysByIdentity() {
        val key = String(charArrayOf('k'))
        val map = LastEntryMap(hashMapOf(key to 1))
        // The cached value 2 differs from the map's 1, so each get shows whether the cache or the
        // map answered; an equal but distinct key misses the identity match and reads the map.
        map.lastEntry = AbstractMap.SimpleEntry(key, 2)
        assertEquals(2, map.get(key))
        assertEquals(1, map.get(String(charArrayOf('k'))))
        map.clearLastEntry()
        assertEquals(1, map.get(key))
        assertFalse(map.containsKey(null))
        assertThrows(NullPointerException::class.java) { map.get(null) }
    }

    @Test
    fun nearestEntryLooksFourRowsEachWayLowerFirst() {
        // Slot 3 holds row 13 and slot 7 row 17: the range start 10 plus the slot index.
        val table = NearestEntryTable(RowRange(10, 19))
        table.entries[3] = TableEntry(13, 7)
        table.entries[7] = TableEntry(17, 9)
        // Row 15 is two rows from both entries; the lower one wins the tie.
        assertSame(table.entries[3], table.findNearest(15))
        assertSame(table.entries[3], table.findNearest(10))
        assertSame(table.entries[7], table.findNearest(19))
        // Each slot prints its index, row and value in fixed-width columns split by |, and an
        // empty slot keeps the widths with blanks; %n matches the platform's line end.
        assertTrue(table.toString().contains(String.format("  3:  13|  7%n  4:    |   %n")))
        table.entries[7] = null
        // With row 17 cleared, row 13 is five rows below 18, beyond the four-row reach, so nothing
        // is found.
        assertNull(table.findNearest(18))
    }

    @Test
    fun collectorPartsAddPutAndMerge() {
        val multiset = HashMultiset.create<Any>()
        val adder = MultisetAdder({ it }, { (it as String).length })
        // The count is the string's length: a twice at 1 each and bb once at 2, so both counts end
        // at 2.
        listOf("a", "bb", "a").forEach { adder.accept(multiset, it) }
        assertEquals(2, multiset.count("a"))
        assertEquals(2, multiset.count("bb"))
        assertThrows(IllegalArgumentException::class.java) { MultisetAdder({ it }, { -1 }).accept(multiset, "a") }

        val builder = ImmutableSortedMap.naturalOrder<String, Int>()
        val putter = MapEntryPutter({ (it as String).uppercase() }, { (it as String).length })
        listOf("bb", "a").forEach { putter.accept(builder, it) }
        assertEquals(mapOf("A" to 1, "BB" to 2), builder.build())

        val merged = ThrowingMergeOperator(0).apply(ImmutableList.builder<Int>().add(1), ImmutableList.builder<Int>().add(2))
        assertEquals(listOf(1, 2), (merged as ImmutableList.Builder<*>).build())
        val e = assertThrows(IllegalArgumentException::class.java) { ThrowingMergeOperator(1).apply("x", "y") }
        assertEquals("Multiple values for key: x, y", e.message)
    }

    @Test
    fun combinedPredicatesTestTypeThenBoth() {
        val longString = CombinedPredicate(String::class.java) { (it as String).length > 1 }
        assertTrue(longString.test("ab"))
        assertFalse(longString.test("a"))
        // 42 fails the type test first, so the String cast in the lambda never runs.
        assertFalse(longString.test(42))
        val both = CombinedPredicate(longString) { (it as String).startsWith("a") }
        assertTrue(both.test("ab"))
        assertFalse(both.test("bb"))
        assertFalse(both.test(42))
    }

    @Test
    fun rangeLowerBoundKeepsItsType() {
        // The result keeps the lower bound and its type: a closed bound gives atLeast, an open one
        // greaterThan, and no lower bound gives all.
        assertEquals(Range.atLeast(1), FunctionAdapter(0).apply(Range.closed(1, 5)))
        assertEquals(Range.greaterThan(1), FunctionAdapter(0).apply(Range.open(1, 5)))
        assertEquals(Range.all<Int>(), FunctionAdapter(0).apply(Range.lessThan(5)))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun sequenceLambdasExcludeAndStringify() {
        assertEquals(listOf(1, 3), sequenceOf(1, 2, 3, 2).filterNot(ExcludeElementsFunction(arrayOf(2)) as (Int) -> Boolean).toList())
        // Kind 1 turns each CharSequence chunk into a String; five characters in chunks of two
        // leave e alone at the end.
        assertEquals(listOf("ab", "cd", "e"), "abcde".chunkedSequence(2, KindDispatchFunction(1) as (CharSequence) -> String).toList())
        assertSame(Unit, KindDispatchFunction(0).invoke("ignored"))
    }

    @Test
    fun doubleRangeIsHalfOpenAndNanAware() {
        val range = DoubleRange(1.0, 2.0)
        assertTrue(range.contains(1.0))
        assertFalse(range.contains(2.0))
        assertFalse(range.contains(Double.NaN))
        // Both ranges are empty, one with its start past its end and one with start equal to end,
        // and empty ranges compare equal.
        assertEquals(DoubleRange(1.0, 1.0), DoubleRange(5.0, 2.0))
        assertTrue(DoubleRange(Double.NaN, 3.0).isEmpty())
        assertEquals(-1, DoubleRange(Double.NaN, 3.0).hashCode())
        assertEquals("1.0..<2.0", range.toString())
    }

    @Test
    fun mathConstantsArePowersOfTwo() {
        assertEquals(Math.pow(2.0, -26.0), MathConstants.SQRT_EPSILON, 0.0)
        assertEquals(Math.pow(2.0, 26.0), MathConstants.INV_SQRT_EPSILON, 0.0)
        // A zero delta demands exact equality, which powers of two allow; 8192 is 2^13, whose
        // fourth power 2^52 is the square of the 2^26 above.
        assertEquals(8192.0, MathConstants.INV_FOURTH_ROOT_EPSILON, 0.0)
        assertEquals("id-7", StringUtils.concatWithInt("id", -7))
    }
}
