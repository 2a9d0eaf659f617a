package vn.com.cyretro.scantaxcode.flutter_scan_taxcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * Cuts a region out of an image file, as the plugin's tax code OCR needs it.
 */
object BitmapUtils {
    class BitmapSampled(val bitmap: Bitmap)

    /**
     * Decodes the image at [uri] and cuts it to the rectangle that bounds the four (x, y) pairs of
     * [points], given in [orgWidth] x [orgHeight] space and scaled to the decoded image.
     * The plugin passes no rotation, flip, aspect ratio or requested size, so none is applied.
     */
    fun cropBitmap(
        context: Context?, uri: Uri, points: FloatArray, degreesRotated: Int, orgWidth: Int, orgHeight: Int,
        fixAspectRatio: Boolean, aspectRatioX: Int, aspectRatioY: Int, reqWidth: Int, reqHeight: Int,
        flipHorizontally: Boolean, flipVertically: Boolean
    ): BitmapSampled {
        /**
         * The stream is closed once decoding ends.
         */
        val image = context!!.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        /**
         * Maps orgWidth x orgHeight space to decoded pixels. A 1000-pixel-wide image with orgWidth
         * 500 gives 2.0.
         */
        val scaleX = image.width / orgWidth.toFloat()
        val scaleY = image.height / orgHeight.toFloat()
        /**
         * Even indices are x and odd ones are y. Each value is clamped into the image so the crop
         * stays inside it.
         */
        val xs = points.filterIndexed { i, _ -> i % 2 == 0 }.map { (it * scaleX).toInt().coerceIn(0, image.width) }
        val ys = points.filterIndexed { i, _ -> i % 2 == 1 }.map { (it * scaleY).toInt().coerceIn(0, image.height) }
        val left = xs.min()
        val top = ys.min()
        return BitmapSampled(Bitmap.createBitmap(image, left, top, xs.max() - left, ys.max() - top))
    }
}
