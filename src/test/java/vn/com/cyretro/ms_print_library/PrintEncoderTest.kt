package vn.com.cyretro.ms_print_library

import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.com.cyretro.ms_print_library.printdata.ESCPrintData
import vn.com.cyretro.ms_print_library.printdata.TSPLPrintData

/** ESC/POS and TSPL encoding of small bitmaps of known black and white pixels. */
@RunWith(RobolectricTestRunner::class)
class PrintEncoderTest {
    /** Concatenates strings (ASCII), byte arrays and single byte values. */
    private fun bytes(vararg parts: Any) = ByteArrayOutputStream().apply {
        // Int parts write only their low byte, so 0xFF is one byte.
        parts.forEach {
            when (it) {
                is String -> write(it.toByteArray(Charsets.US_ASCII))
                is ByteArray -> write(it)
                is Int -> write(it)
            }
        }
    }.toByteArray()

    /**
     * n copies of one row's bytes.
     */
    private fun rows(n: Int, vararg row: Int) = bytes(*Array(n) { bytes(*row.toTypedArray()) })

    // 10 x 26: a band of 24 rows and one of 2; black at (0,0), (9,0) and (1,25).
    private val image = blackPixels(10, 26, 0 to 0, 9 to 0, 1 to 25)

    @Test
    fun escBandsBitOrderPaddingAndBottomLines() {
        // A mid gray pixel just below 128 counts as black, one at 128 as white.
        val gray = blackPixels(16, 1).apply { setPixel(3, 0, 0xFF7F7F7F.toInt()); setPixel(4, 0, 0xFF808080.toInt()) }
        // 10 px packs into 2 bytes per row, leftmost pixel in the high bit: (0,0) is 0x80, (9,0)
        // is 0x40 of the second byte, (1,25) is 0x40 in the second band; unused bits stay 0. In
        // the 16 px gray row only x = 3 is black, giving 0x10. Band headers carry width in bytes
        // and rows low byte first; below, 576 = 2 * 256 + 64 gives 64, 2 and 300 wraps to 300 -
        // 256 = 44.
        val expected = bytes(
            ESCPrintCommand.initPrinter, ESCPrintCommand.alignCenter,
            bytes(0x1D, 0x76, 0x30, 0, 2, 0, 24, 0), 0x80, 0x40, rows(23, 0, 0),
            bytes(0x1D, 0x76, 0x30, 0, 2, 0, 2, 0), 0, 0, 0x40, 0,
            bytes(0x1D, 0x76, 0x30, 0, 2, 0, 1, 0), 0x10, 0,
            10, 13, 10, 13, ESCPrintCommand.partialCut
        )
        val data = ESCPrintData(listOf(image, gray), 3, 2)
        // A second call, for a reprint, returns the same bytes and not the earlier ones again.
        repeat(2) { assertArrayEquals(expected, data.printData()) }
        // Width is split low byte first; the one-byte height wraps above 255.
        assertArrayEquals(bytes(0x1D, 0x76, 48, 0, 64, 2, 44, 0), ESCPrintCommand.bitmapDefineCommand(576, 300))
    }

    @Test
    fun tsplSetsUpThePageOnceThenPrintsEachImageWithReversedPolarity() {
        val allBlack = blackPixels(8, 1, *Array(8) { it to 0 })
        val data = TSPLPrintData(listOf(image, allBlack), 40, 30, 2, 1, 3, 2)
        val setup = "SIZE 40 mm,30 mm\nGAP 2 mm,0\nDIRECTION 1,0\nREFERENCE 1,3\nCLS\n"
        // Bits are reversed from ESC: black is 0 and padding is 1, so (0,0) gives 0x7F, (9,0)
        // gives 0xBF and the all-black row gives 0x00.
        val expected = bytes(
            setup,
            "BITMAP 0,0,2,24,0,", 0x7F, 0xBF, rows(23, 0xFF, 0xFF), "\n",
            "BITMAP 0,24,2,2,0,", 0xFF, 0xFF, 0xBF, 0xFF, "\n", "PRINT 1,1\n",
            "BITMAP 0,0,1,1,0,", 0x00, "\n", "PRINT 1,1\n",
            "CUT\n"
        )
        repeat(2) { assertArrayEquals(expected, data.printData()) }
        assertEquals(2, data.bottomLine)
        // 25 rows: the band of 24 rows is ended before the one-row band begins.
        assertArrayEquals(bytes(setup, "BITMAP 0,0,1,24,0,", rows(24, 0xFF), "\nBITMAP 0,24,1,1,0,", 0xFF, "\nPRINT 1,1\nCUT\n"),
            TSPLPrintData(listOf(blackPixels(8, 25)), 40, 30, 2, 1, 3, 1).printData())
    }

    @Test
    fun mm2pxRoundsTheDotsPerMillimetreFirst() {
        // The default gives 8 dots per mm: 10 mm is 80 and 72 mm is 576.
        assertEquals(80, PrintUtils.mm2px(10))
        // 300 dpi is 11.8 dots per mm, rounded to 12 before multiplying: 120, not 118.
        assertEquals(120, PrintUtils.mm2px(10, 300))
        assertEquals(576, PrintUtils.mm2px(72))
    }
}
