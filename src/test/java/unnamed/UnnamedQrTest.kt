/*
 * Checks the QR parser's reading of format information, version information and data masks on real
 * symbols built by zxing's encoder. symbol fixes the mask and version, so each case is known in
 * advance, and transposed gives the mirrored image the parser reads when mirrored is set. The
 * tests then damage or clear chosen modules to show which copy or path the parser falls back on
 * and where it gives up.
 */
package unnamed

import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** QR format information, version information and data masks, on symbols made by zxing's encoder. */
class UnnamedQrTest {

    /** The module matrix of [text] encoded with data mask [mask]. */
    private fun symbol(text: String, mask: Int, version: Int): BitMatrix {
        // Fixing both the mask and the version at level M means symbols made from the same text
        // differ only in the mask applied.
        val hints = mapOf(EncodeHintType.QR_MASK_PATTERN to mask, EncodeHintType.QR_VERSION to version)
        val modules = Encoder.encode(text, ErrorCorrectionLevel.M, hints).matrix
        val bits = BitMatrix(modules.width)
        // Copies zxing's byte matrix into a BitMatrix, where a module value of 1 means a set
        // (dark) bit.
        for (y in 0 until modules.height) for (x in 0 until modules.width) if (modules[x, y].toInt() == 1) bits.set(x, y)
        return bits
    }

    /**
     * Swaps x and y, which gives the mirrored image the parser is told about by setting mirrored.
     */
    private fun transposed(bits: BitMatrix) = BitMatrix(bits.height).also { t ->
        for (y in 0 until bits.height) for (x in 0 until bits.width) if (bits[x, y]) t.set(y, x)
    }

    @Test
    fun formatInformationGivesTheMaskEvenWithErrorsOrMirrored() {
        for (mask in 0..7) {
            val bits = symbol("unnamed QR", mask, 1)
            // All eight masks round-trip through the format information, both as encoded and
            // mirrored.
            assertEquals(mask, QrMatrixParser(bits).readFormatInformation().dataMaskIndex.toInt())
            val mirrored = QrMatrixParser(transposed(bits)).apply { this.mirrored = true }
            assertEquals(mask, mirrored.readFormatInformation().dataMaskIndex.toInt())
            // Four errors in the first copy: the second copy still decodes.
            for (x in 0..3) bits.flip(x, 8)
            assertEquals(mask, QrMatrixParser(bits).readFormatInformation().dataMaskIndex.toInt())
        }
    }

    @Test
    fun unreadableFormatInformationFails() {
        val bits = symbol("unnamed QR", 0, 1)
        val dim = bits.height
        // Both copies now read 0x7F00: more than 3 bits from every format word, masked or not.
        for (x in 0..5) bits.set(x, 8)
        bits.set(7, 8)
        for (y in listOf(0, 1, 2, 3, 4, 5, 7, 8)) bits.unset(8, y)
        for (y in dim - 7 until dim) bits.set(8, y)
        for (x in dim - 8 until dim) bits.unset(x, 8)
        val parser = QrMatrixParser(bits)
        assertThrows(FormatException::class.java) { parser.readFormatInformation() }
        // A failed read leaves formatInfo null, so nothing is kept from it.
        assertNull(parser.formatInfo)
        // A QR side is 17 plus four times the version, and 23 is not, so the constructor rejects
        // it before any read.
        assertThrows(FormatException::class.java) { QrMatrixParser(BitMatrix(23)) }
    }

    @Test
    fun unmaskingRestoresTheSameDataUnderEveryMask() {
        val unmasked = (0..7).map { mask ->
            symbol("unnamed QR", mask, 1).also { bits ->
                QrMatrixParser(bits).apply { readFormatInformation() }.unmaskMatrix()
            }
        }
        val dim = unmasked[0].height
        // Data modules exclude the timing row and column 6 and the finder and format areas in
        // three corners. This includes the dark module near the bottom left, and version 1 has no
        // alignment pattern.
        fun isData(x: Int, y: Int) = x != 6 && y != 6 && !(x < 9 && y < 9) && !(x >= dim - 8 && y < 9) && !(x < 9 && y >= dim - 8)
        // Every mask from 1 to 7 must unmask to the same data modules as mask 0.
        for (bits in unmasked.drop(1)) {
            for (y in 0 until dim) for (x in 0 until dim) {
                if (isData(x, y)) assertEquals("module $x,$y", unmasked[0][x, y], bits[x, y])
            }
        }
    }

    @Test
    fun versionComesFromEitherCopyOfTheVersionBits() {
        // Version 7 is the lowest version that carries version information blocks, which is why
        // the copies below exist.
        val bits = symbol("version seven", 2, 7)
        val dim = bits.height
        assertEquals(7, QrMatrixParser(bits).readVersion().versionNumber)
        // Clear the first copy (top right): the second copy (bottom left) still gives the version.
        for (y in 0..5) for (x in dim - 11..dim - 9) bits.unset(x, y)
        assertEquals(7, QrMatrixParser(bits).readVersion().versionNumber)
        for (x in 0..5) for (y in dim - 11..dim - 9) bits.unset(x, y)
        // With both copies cleared, the version cannot be read and a FormatException is thrown.
        assertThrows(FormatException::class.java) { QrMatrixParser(bits).readVersion() }
        // Version 3 has no version blocks, so the version comes from the side length: (29 - 17) /
        // 4 gives 3.
        assertEquals(3, QrMatrixParser(symbol("v3", 0, 3)).readVersion().versionNumber)
    }
}
