package vn.com.cyretro.scantaxcode.flutter_scan_taxcode

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

// TODO issue 8: scaffold only
object BitmapUtils {
    class BitmapSampled(val bitmap: Bitmap)

    fun cropBitmap(
        context: Context?, uri: Uri, points: FloatArray, degreesRotated: Int, orgWidth: Int, orgHeight: Int,
        fixAspectRatio: Boolean, aspectRatioX: Int, aspectRatioY: Int, reqWidth: Int, reqHeight: Int,
        flipHorizontally: Boolean, flipVertically: Boolean
    ): BitmapSampled = TODO("issue 8")
}
