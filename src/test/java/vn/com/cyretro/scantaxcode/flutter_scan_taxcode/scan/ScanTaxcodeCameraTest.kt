/*
 * Drives the live camera scan of the Flutter platform view. The view is created through its
 * registered factory, its surface callback opens the camera, and the test then feeds NV21 preview
 * frames and watches the calls that reach Dart on the view's channel. Two shadows take the place
 * of camera hardware. ScanPreviewCamera records the camera whose preview started, so the test can
 * get hold of it and later see that resume opened a new one. ScanYuvImage turns a frame's grey
 * plane into a JPEG. Pause, resume and the torch are driven by playing Dart's calls on the same
 * channel.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import com.example.meinvoiceflutter.MainActivity
import java.io.OutputStream
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera

/** Robolectric's camera, which also tells the test which camera started its preview. */
@Implements(Camera::class)
class ScanPreviewCamera : ShadowCamera() {
    @RealObject
    private lateinit var camera: Camera

    @Implementation
    override fun startPreview() {
        super.startPreview()
        // Kept in the companion so the test can reach the camera opened inside the view. Each new
        // preview overwrites it, which is how the new camera opened on resume is told apart.
        started = camera
    }

    companion object {
        var started: Camera? = null
    }
}

/** The JPEG encoder of camera frames, which Robolectric lacks: the crop's grey (Y) plane as a JPEG. */
@Implements(YuvImage::class)
class ScanYuvImage {
    @RealObject
    private lateinit var image: YuvImage

    @Implementation
    fun compressToJpeg(rect: Rect, quality: Int, stream: OutputStream): Boolean {
        // NV21 starts with one Y byte per pixel, row by row. Index it maps to row top + it / width
        // and column left + it % width; e.g. a rect at (10, 20) that is 100 wide sends it 205 to
        // row 22, column 15.
        val grey = IntArray(rect.width() * rect.height()) {
            // The mask with 0xff turns the signed byte into a value from 0 to 255.
            val y = image.yuvData[(rect.top + it / rect.width()) * image.width + rect.left + it % rect.width()].toInt() and 0xff
            Color.rgb(y, y, y)
        }
        return Bitmap.createBitmap(grey, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScanPreviewCamera::class, ScanYuvImage::class])
class ScanTaxcodeCameraTest {
    /**
     * The _7 suffix matches the view id 7 passed to create.
     */
    private val channel = "scan_tax_code/camera_scan_tax_code_view_7"
    private val activity = run {
        // A back camera whose sensor is turned a quarter from the portrait screen, as on phones.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val dart = activity.flutterEngine.dartExecutor
    private val captured = mutableListOf<Any?>()

    /** Makes the view as Flutter would and lets the system create its surface; answers the camera. */
    private fun startView(): Camera {
        // Records each call the view makes to Dart as a method-to-arguments pair, then answers it
        // with success.
        dart.setDartMethodCallHandler(channel) { call, result ->
            captured += call.method to call.arguments
            result.success(null)
        }
        val factory = activity.flutterEngine.platformViewRegistry.factories["scan_tax_code/camera_scan_tax_code_view"]
        val args = mapOf("scanAreaW" to 300.0, "scanAreaH" to 80.0, "offSetY" to 0.0)
        val view = (factory as PlatformViewFactory).create(activity, 7, args).view as SurfaceView
        // Firing surfaceCreated is what makes the view open the camera and start its preview.
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // Throws a null pointer exception if no preview started.
        return ScanPreviewCamera.started!!
    }

    /** Plays Dart calling method on the view's channel. */
    private fun callView(method: String, args: Any? = null) {
        dart.invokeFromDart(channel, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) = throw AssertionError(code)
            override fun notImplemented() = throw AssertionError(method)
        })
    }

    /**
     * Shows the camera an NV21 frame of text drawn upright on the screen at height y, and waits
     * until the scanner hands its buffer back.
     */
    private fun showFrame(camera: Camera, text: String, y: Float) {
        val size = camera.parameters.previewSize
        // The sensor is landscape and the screen portrait, so the screen bitmap swaps the
        // preview's width and height.
        val screen = Bitmap.createBitmap(size.height, size.width, Bitmap.Config.ARGB_8888)
        Canvas(screen).apply {
            drawColor(Color.WHITE)
            drawText(text, size.height / 2f, y, Paint().apply { textSize = 30f; textAlign = Paint.Align.CENTER })
        }
        // Turning the image back a quarter turn gives the sensor's landscape frame,
        // previewSize.width wide.
        val sensor = Bitmap.createBitmap(screen, 0, 0, screen.width, screen.height, Matrix().apply { postRotate(-90f) }, false)
        val pixels = IntArray(size.width * size.height)
        sensor.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height)
        // NV21 holds width × height Y bytes, then half as many interleaved chroma bytes, where 128
        // means no colour; e.g. 640 × 480 gives 460800 bytes.
        val nv21 = ByteArray(pixels.size * 3 / 2) { 128.toByte() }
        // The text is black on white, so the red channel serves as the grey level.
        pixels.forEachIndexed { i, p -> nv21[i] = Color.red(p).toByte() }

        val shadow = Shadow.extract<ShadowCamera>(camera)
        // The scanner adds a buffer back once it has handled the frame, so a rise in this count
        // marks the frame as done.
        val buffers = shadow.addedCallbackBuffers.size
        shadow.invokePreviewCallback(nv21)
        val end = System.currentTimeMillis() + 30_000
        while (shadow.addedCallbackBuffers.size == buffers && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shadow.addedCallbackBuffers.size > buffers)
    }

    @Test
    fun aTaxCodeInTheScanBoxReachesDartAndPauseResumeDriveTheCamera() {
        val camera = startView()
        // On the portrait screen, the height is the preview's width.
        val height = camera.parameters.previewSize.width

        // Text near the top lies outside the scan area, so nothing reaches Dart.
        showFrame(camera, "MST: 0101243150", 60f)
        assertEquals(emptyList<Any?>(), captured)
        // A baseline 10 pixels below the middle lands inside the 300 × 80 scan area, and only the
        // digits after "MST:" are sent to Dart.
        showFrame(camera, "MST: 0101243150", height / 2f + 10)
        assertEquals(listOf("onCapture" to "0101243150"), captured)

        callView("pause")
        // Pause releases the camera; resume then opens and starts previewing on a different one.
        assertTrue(Shadow.extract<ShadowCamera>(camera).isReleased)
        callView("resume")
        assertNotSame(camera, ScanPreviewCamera.started)
        assertTrue(Shadow.extract<ShadowCamera>(ScanPreviewCamera.started).isPreviewing)
    }

    @Test
    fun theTorchCallReachesTheCamera() {
        val camera = startView()
        callView("toggleTorchMode", true)
        // Passing true sets the torch flash mode, and false turns it off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        callView("toggleTorchMode", false)
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.parameters.flashMode)
    }
}
