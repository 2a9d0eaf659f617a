/*
 * Turns bitmaps into an ESC/POS byte stream: printer init and centered alignment, then each image
 * as 1-bit raster rows, then bottomLine feeds and a partial cut. Rows are packed eight pixels per
 * byte with the leftmost pixel in the most significant bit. A bitmap define header is written
 * before every maxBitmapHeight rows.
 */
package vn.com.cyretro.ms_print_library.printdata

import android.graphics.Bitmap
import vn.com.cyretro.ms_print_library.ESCPrintCommand
import vn.com.cyretro.ms_print_library.PrintConstant
import java.io.ByteArrayOutputStream
import java.io.IOException

class ESCPrintData(images: Iterable<Bitmap>, copies: Int,
                   bottomLine: Int) : ImagePrintData(images, copies, bottomLine) {
    /**
     * The stream is reset by each call to printData(), so every call returns only its own bytes.
     */
    private val printData = ByteArrayOutputStream()
    /**
     * Bit masks indexed by pixel position within a byte, leftmost pixel first.
     */
    private val bits = intArrayOf(128, 64, 32, 16, 8, 4, 2, 1)

    @Throws(IOException::class)
    private fun writeImage(image: Bitmap) {
        val pixels = getPixelOfBitmap(image)
        val width = image.width
        val height = image.height
        // Bytes per row, rounded up: a width of 10 gives 9 / 8 + 1 = 2.
        val widthBytes = (width - 1) / 8 + 1

        for (y in 0 until height) {
            if (y % PrintConstant.maxBitmapHeight == 0) {
                // Each header covers the rows that remain, capped at maxBitmapHeight, so the last
                // block may be shorter.
                printData.write(
                        ESCPrintCommand.bitmapDefineCommand(widthBytes, (height - y).coerceAtMost(PrintConstant.maxBitmapHeight)))
            }
            for (k in 0 until widthBytes) {
                var i = 0
                for (j in 0..7) {
                    val x = k * 8 + j
                    if (x < width) {
                        val pixel = pixels[y * width + x]
                        // Only the lowest byte of the ARGB value, the blue channel, decides the
                        // shade. A value below 128 sets the bit, so dark pixels print, while
                        // padding bits past the width stay 0.
                        val pValue = pixel and 0x000000FF
                        if (pValue < 128) {
                            i += bits[j]
                        }
                    }
                }
                printData.write(i)
            }
        }
    }

    @Throws(IOException::class)
    override fun printData(): ByteArray {
        printData.reset()
        printData.write(ESCPrintCommand.initPrinter)
        printData.write(ESCPrintCommand.alignCenter)
        images.forEach { image ->
            writeImage(image)
        }
        for (i in 1..bottomLine) {
            printData.write(ESCPrintCommand.lineFeed)
            printData.write(ESCPrintCommand.carriageReturn)
        }
        printData.write(ESCPrintCommand.partialCut)
        return printData.toByteArray()
    }
}
