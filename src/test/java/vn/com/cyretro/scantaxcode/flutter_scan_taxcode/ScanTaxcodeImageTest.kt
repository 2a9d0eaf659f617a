/*
 * Starts the Flutter MainActivity and plays Dart's side of its method channels through the
 * engine's DartExecutor, reading each reply through Answer. The images are drawn and saved as PNGs
 * in native graphics mode, so detectTaxcodeImage reads real pixels inside the region given in the
 * argument map. A shadow of TextRecognizer makes detection throw, to check the error reply.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.SparseArray
import com.example.meinvoiceflutter.MainActivity
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTaxcodeImageTest {
    /**
     * A fresh activity is built for each test, since JUnit makes a new test object per test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine.dartExecutor

    /** Answers of the Dart calls: the success value, or "notImplemented". */
    private inner class Answer : MethodChannel.Result {
        var value: Any? = null
        var done = false
        override fun success(result: Any?) { value = result; done = true }
        /**
         * Only the error code is kept, so a failed detection answers "error detectTaxcodeImage".
         */
        override fun error(code: String, message: String?, details: Any?) { value = "error $code"; done = true }
        override fun notImplemented() { value = "notImplemented"; done = true }

        /**
         * Polls for up to 30 seconds, idling the main looper each round so that replies posted
         * there can run. On timeout it returns whatever value holds, which is null if no reply
         * came.
         */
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
        // The two regions split the 300-pixel height: y 0 to 150 holds the line with baseline 90,
        // and y 150 to 300 the line with baseline 240.
        val region = { y: Int ->
            mapOf("path" to file.path, "imageWidth" to 700, "imageHeight" to 300, "x" to 0, "y" to y, "w" to 700, "h" to 150)
        }

        // Each region reads only its own line, and the reply ends that line with #.
        assertEquals("MST: 0101243150#", call("scan_taxcode/scan", "detectTaxcodeImage", region(0)))
        assertEquals("HOA DON DIEN TU#", call("scan_taxcode/scan", "detectTaxcodeImage", region(150)))
    }

    @Test
    fun answersThePlatformVersionAndNothingElse() {
        assertEquals("Android ${android.os.Build.VERSION.RELEASE}", call("flutter_scan_taxcode", "getPlatformVersion"))
        // A method the channel does not handle answers notImplemented.
        assertEquals("notImplemented", call("scan_taxcode/scan", "detectBarcode"))
    }

    /** A recognizer whose detection fails. */
    @Implements(TextRecognizer::class)
    class FailingRecognizer {
        /**
         * This replaces detect only in tests that name this shadow, where every detection throws.
         */
        @Implementation
        fun detect(frame: Frame): SparseArray<TextBlock> = throw IllegalStateException("no model")
    }

    @Test
    @Config(shadows = [FailingRecognizer::class])
    fun aFailedDetectionIsAnsweredWithAnError() {
        val file = File(activity.cacheDir, "blank.png")
        // A blank image is enough, since detection throws whatever it is given.
        file.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val args = mapOf("path" to file.path, "imageWidth" to 20, "imageHeight" to 20, "x" to 0, "y" to 0, "w" to 20, "h" to 20)
        assertEquals("error detectTaxcodeImage", call("scan_taxcode/scan", "detectTaxcodeImage", args))
    }
}
