/*
 * Exposes a Flutter method channel that turns a list of HTML strings into JPEG data by passing the
 * call's arguments and the current Activity to HtmlToImageConverter. Attaching to the engine
 * registers this plugin as the handler. The activity lifecycle callbacks keep the activity field
 * current. Calls that arrive with no attached activity or with bad arguments are answered with
 * null.
 */
package vn.com.cyretro.ms_html_to_image

import android.app.Activity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * Plugin convert một hoặc nhiều chuỗi HTML thành dữ liệu ảnh JPEG.
 */
class MsHtmlToImagePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Set in onAttachedToEngine and used again in onDetachedFromEngine, so the engine must attach
     * first.
     */
    private lateinit var channel: MethodChannel
    /**
     * Null between a detach and the next attach, including during configuration changes.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "vn.com.cyretro.ms_html_to_image/channel")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            /**
             * Chuyển một danh sách HTML thành dữ liệu ảnh JPEG.
             * Thiếu tham số hoặc chưa gắn Activity thì trả về null.
             */
            "listHtmlToJpgData" -> {
                // Only the Map type is checked at runtime because generic types are erased. A
                // missing or non-map argument ends the call with success(null).
                val arguments = call.arguments as? Map<String, Any> ?: return result.success(null)
                val listHtml = arguments["listHtml"] as? List<String> ?: return result.success(null)
                val activity = activity ?: return result.success(null)

                // Only a Boolean true enables this; a missing value or any other value gives
                // false.
                val useDeviceScaleFactor = arguments["useDeviceScaleFactor"] == true
                // These values are read only if they arrive as Double and are then truncated, so
                // 390.7 becomes 390. A value of any other type becomes null.
                val width = (arguments["expectedWidth"] as? Double)?.toInt()
                val responsiveWidth = (arguments["responsiveWidth"] as? Double)?.toInt()
                val responsiveHeight = (arguments["responsiveHeight"] as? Double)?.toInt()
                val initialScale = (arguments["initialScale"] as? Double)?.toInt()
                // Unlike the values above, this one is read only as Int, so a Double gives null.
                val delayInMillis = arguments["delayInMillis"] as? Int

                HtmlToImageConverter().toListJpegData(
                    activity,
                    listHtml,
                    width,
                    responsiveWidth,
                    responsiveHeight,
                    initialScale,
                    delayInMillis,
                    useDeviceScaleFactor
                ) {
                    // The reply is sent only when the converter calls back.
                    result.success(it)
                }
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clears the handler so that calls arriving after the detach no longer reach this plugin.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }
}
