package vn.com.cyretro.scantaxcode.flutter_scan_taxcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.example.meinvoiceflutter.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTaxcodeImageTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine.dartExecutor

    /** Answers of the Dart calls: the success value, or "notImplemented". */
    private inner class Answer : MethodChannel.Result {
        var value: Any? = null
        var done = false
        override fun success(result: Any?) { value = result; done = true }
        override fun error(code: String, message: String?, details: Any?) { value = "error $code"; done = true }
        override fun notImplemented() { value = "notImplemented"; done = true }

        fun await(): Any? {
            val end = System.currentTimeMillis() + 30_000
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return value
        }
    }

    private fun call(channel: String, method: String, args: Any? = null) =
        Answer().also { dart.invokeFromDart(channel, method, args, it) }.await()

    @Test
    fun readsTheTextInsideTheGivenRegionOfAnImage() {
        val image = Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888)
        Canvas(image).apply {
            drawColor(Color.WHITE)
            val paint = Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true }
            drawText("MST: 0101243150", 30f, 90f, paint)
            drawText("HOA DON DIEN TU", 30f, 240f, paint)
        }
        val file = File(activity.cacheDir, "invoice.png")
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val region = { y: Int ->
            mapOf("path" to file.path, "imageWidth" to 700, "imageHeight" to 300, "x" to 0, "y" to y, "w" to 700, "h" to 150)
        }

        assertEquals("MST: 0101243150#", call("scan_taxcode/scan", "detectTaxcodeImage", region(0)))
        assertEquals("HOA DON DIEN TU#", call("scan_taxcode/scan", "detectTaxcodeImage", region(150)))
    }

    @Test
    fun answersThePlatformVersionAndNothingElse() {
        assertEquals("Android ${android.os.Build.VERSION.RELEASE}", call("flutter_scan_taxcode", "getPlatformVersion"))
        assertEquals("notImplemented", call("scan_taxcode/scan", "detectBarcode"))
    }
}
