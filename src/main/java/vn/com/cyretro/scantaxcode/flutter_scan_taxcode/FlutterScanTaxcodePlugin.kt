/*
 * Bridges Flutter method calls to native Android: it answers a platform-version query and reads
 * text from a cropped region of an image file. onAttachedToEngine stores the engine binding and
 * listens on one channel. When an activity attaches, configChannel replaces that channel with
 * another name and registers the camera view factory, so the engine must attach first. For
 * detectTaxcodeImage the crop happens on the calling thread, recognition runs on a new thread, and
 * the reply is posted back through the activity's UI thread.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode

import android.app.Activity
import android.net.Uri

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextRecognizer

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.File

import vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan.ScanViewFactory

class FlutterScanTaxcodePlugin :
    FlutterPlugin,
    ActivityAware,
    MethodCallHandler {
    // / The MethodChannel that will the communication between Flutter and native Android
    // /
    // / This local reference serves to register the plugin with the Flutter Engine and unregister it
    // / when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Set in onAttachedToEngine and read with !! by configChannel.
     */
    private var flutterPluginBinding: FlutterPluginBinding? = null
    /**
     * Used to crop, to build the recognizer and to post the reply; if it is null when recognition
     * ends, no reply is posted.
     */
    private var activity: Activity? = null

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
        } else if (call.method == "detectTaxcodeImage") {
            // These unchecked casts throw before any reply if an argument is missing or has
            // another type.
            val arguments = call.arguments as Map<String, Any>
            val path = arguments["path"] as String
            val imageWidth = arguments["imageWidth"] as Int
            val imageHeight = arguments["imageHeight"] as Int
            val x = arguments["x"] as Int
            val y = arguments["y"] as Int
            val w = arguments["w"] as Int
            val h = arguments["h"] as Int
            // The floats are the rectangle's corners clockwise from top-left; x=10, y=20, w=100,
            // h=50 gives (10,20), (110,20), (110,70), (10,70).
            val bitmap =
                BitmapUtils.cropBitmap(
                    activity,
                    Uri.fromFile(File(path)),
                    floatArrayOf(x.toFloat(), y.toFloat(), (x + w).toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat(), x.toFloat(), (y + h).toFloat()),
                    0,
                    imageWidth,
                    imageHeight,
                    false,
                    0,
                    0,
                    0,
                    0,
                    false,
                    false
                ).bitmap
            val recognizedText = StringBuilder()
            val textRecognizer = TextRecognizer.Builder(activity).build()
            val frame = Frame.Builder().setBitmap(bitmap).build()
            // The background thread keeps detection off the calling thread, and recognizeFrame
            // owns the recognizer from here on.
            Thread { recognizeFrame(textRecognizer, frame, recognizedText, this, result) }.start()
        } else {
            result.notImplemented()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        configChannel(binding)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_scan_taxcode")
        channel.setMethodCallHandler(this)
        this.flutterPluginBinding = flutterPluginBinding
    }

    override fun onDetachedFromActivity() {
        this.activity = null
        // Only the channel made last by configChannel loses its handler.
        channel.setMethodCallHandler(null)
    }

    /**
     * The activity and channel are kept as they are; onReattachedToActivityForConfigChanges
     * rebuilds both.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        flutterPluginBinding = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        configChannel(binding)
    }

    private fun configChannel(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Requires onAttachedToEngine to have run, or this throws.
        val messenger = flutterPluginBinding!!.binaryMessenger
        // Overwrites the channel from onAttachedToEngine, so calls on that name are no longer
        // handled after this runs.
        channel = MethodChannel(messenger, "scan_taxcode/scan")
        channel.setMethodCallHandler(this)
        val registry = flutterPluginBinding!!.platformViewRegistry
        // The Flutter side must use this same view type string to embed the camera view.
        registry
            .registerViewFactory(
                "scan_tax_code/camera_scan_tax_code_view",
                ScanViewFactory(
                    flutterPluginBinding!!.binaryMessenger,
                    flutterPluginBinding!!.applicationContext,
                    activity!!,
                    binding
                )
            )
    }

    companion object {
        // Runs on a background thread; the joined text is delivered on the UI thread.
        private fun recognizeFrame(
            textRecognizer: TextRecognizer,
            frame: Frame,
            recognizedText: StringBuilder,
            plugin: FlutterScanTaxcodePlugin,
            result: Result
        ) {
            // A failed detection is answered with an error, on the UI thread like the text.
            try {
                val textBlockSparseArray = textRecognizer.detect(frame)
                for (i in 0 until textBlockSparseArray.size()) {
                    val textBlock = textBlockSparseArray.valueAt(i)
                    // Each block is followed by "#", so blocks "A" and "B" give "A#B#".
                    recognizedText.append(textBlock.value).append("#")
                }
                plugin.activity?.runOnUiThread {
                    replyWithText(result, recognizedText)
                }
            } catch (e: Exception) {
                plugin.activity?.runOnUiThread {
                    result.error("detectTaxcodeImage", e.message, null)
                }
            } finally {
                // Runs on both the success and the error path, so the recognizer is released
                // exactly once.
                textRecognizer.release()
            }
        }

        private fun replyWithText(
            result: Result,
            recognizedText: StringBuilder
        ) {
            result.success(recognizedText.toString())
        }
    }
}
