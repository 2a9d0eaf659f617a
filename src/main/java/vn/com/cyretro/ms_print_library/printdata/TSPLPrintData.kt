/*
 * Builds a TSPL label job from bitmaps. It writes page size, gap, direction, offset and clear
 * commands, then each image as bitmap blocks followed by a print command, then a final cut. Each
 * image is split into blocks of up to maxBitmapHeight rows. Every block gets its own header at x
 * 0, with a y that grows by the rows already written, and a commit closes each block. The bottom
 * line count passed to the base is fixed at 2. With no images, only the setup commands and the cut
 * are written.
 */
package vn.com.cyretro.ms_print_library.printdata

import android.graphics.Bitmap
import vn.com.cyretro.ms_print_library.PrintConstant
import vn.com.cyretro.ms_print_library.TSPLPrintCommand
import java.io.ByteArrayOutputStream
import java.io.IOException

class TSPLPrintData(
    images: Iterable<Bitmap>,
    private val labelWidth: Int,
    private val labelHeight: Int,
    private val distance: Int,
    private val leftOffset: Int,
    private val topOffset: Int,
    copies: Int
) : ImagePrintData(
    images,
    copies,
    2
) {
    /**
     * The stream is reset by each call to printData(), so every call returns only its own bytes.
     */
    private val printData = ByteArrayOutputStream()
    private val bits = intArrayOf(128, 64, 32, 16, 8, 4, 2, 1)

    @Throws(IOException::class)
    private fun writeImage(image: Bitmap) {
        val pixels = getPixelOfBitmap(image)
        val width = image.width
        val height = image.height
        // Bytes per row, rounded up. For a width of 10, 9 / 8 + 1 = 2, and the six spare bits of
        // the last byte are padding.
        val widthBytes = (width - 1) / 8 + 1

        // Running y position of the next block, in rows. With blocks of 24 rows, a 50-row image
        // gets headers at y 0, 24 and 48 with heights 24, 24 and 2.
        var heightOffset = 0
        for (y in 0 until height) {
            if (y % PrintConstant.maxBitmapHeight == 0) { // Maximum 24 lines of data for each BITMAP command
                // The first block has nothing open to commit; each later header first closes the
                // previous block.
                if (y != 0) {
                    printData.write(TSPLPrintCommand.commit)
                }
                val commandHeight = (height - y).coerceAtMost(PrintConstant.maxBitmapHeight)
                printData.write(
                    TSPLPrintCommand.bitmapDefineCommand(
                        0,
                        heightOffset,
                        widthBytes,
                        commandHeight
                    )
                )
                heightOffset += commandHeight
            }
            for (k in 0 until widthBytes) {
                var i = 0
                for (j in 0..7) {
                    val x = k * 8 + j
                    if (x < width) {
                        val pixel = pixels[y * width + x]
                        // Only the lowest byte of the ARGB value, the blue channel, is compared.
                        val pValue = pixel and 0x000000FF
                        if (pValue < 0x80) {
                            // Black pixel: bit stays 0
                            continue
                        }
                    }
                    // White pixel or padding beyond the width: bit is 1
                    i += bits[j]
                }
                printData.write(i)
            }
        }
        // Closes the last block, which the loop never commits itself. For an image of height 0,
        // this commit is the only output.
        printData.write(TSPLPrintCommand.commit)
    }

    @Throws(IOException::class)
    override fun printData(): ByteArray {
        printData.reset()
        printData.write(TSPLPrintCommand.pageSizeDefineCommand(labelWidth, labelHeight))
        printData.write(TSPLPrintCommand.gapDefineCommand(distance))
        printData.write(TSPLPrintCommand.directionDefineCommand())
        printData.write(TSPLPrintCommand.offsetDefineCommand(leftOffset, topOffset))
        printData.write(TSPLPrintCommand.cls())
        images.forEach { image ->
            writeImage(image)
            // One print command per image, issued before the next image's blocks are written.
            printData.write(TSPLPrintCommand.print())
        }
        printData.write(TSPLPrintCommand.cut())
        return printData.toByteArray()
    }

}
