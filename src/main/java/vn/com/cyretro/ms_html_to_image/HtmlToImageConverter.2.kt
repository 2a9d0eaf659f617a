package vn.com.cyretro.ms_html_to_image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import java.io.ByteArrayOutputStream
import kotlin.math.abs

/**
 * Encodes at JPEG quality 100; the result is still lossy.
 */
fun Bitmap.jpegData() : ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, stream)
    return stream.toByteArray()
}

/**
 * Returns null unless both sizes are positive; forces the view to exactly that size before
 * drawing.
 */
fun WebView.toImage(offsetWidth: Int, offsetHeight: Int): Bitmap? {
    if (offsetHeight > 0 && offsetWidth > 0) {
        val specWidth = View.MeasureSpec.makeMeasureSpec(abs(offsetWidth), View.MeasureSpec.EXACTLY)
        val specHeight = View.MeasureSpec.makeMeasureSpec(abs(offsetHeight), View.MeasureSpec.EXACTLY)
        measure(specWidth, specHeight)
        layout(0, 0, measuredWidth, measuredHeight)
        // RGB_565 has no alpha channel, so transparency is lost.
        val image: Bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(image)
        draw(canvas)
        return image
    } else {
        return null
    }
}
