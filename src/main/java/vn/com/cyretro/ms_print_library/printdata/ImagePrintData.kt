/*
 * Base for print data built from bitmaps, giving subclasses the images and a pixel reader.
 */
package vn.com.cyretro.ms_print_library.printdata

import android.graphics.Bitmap

abstract class ImagePrintData(
    val images: Iterable<Bitmap>,
    copies: Int,
    bottomLine: Int
) : PrintData(
    copies,
    bottomLine
) {
    /**
     * Returns packed ARGB ints row by row, so pixel (x, y) sits at index y * width + x.
     */
    open fun getPixelOfBitmap(bm: Bitmap): IntArray {
        val width = bm.width
        val height = bm.height
        val pixels = IntArray(width * height)
        bm.getPixels(pixels, 0, width, 0, 0, width, height)
        return pixels
    }
}
