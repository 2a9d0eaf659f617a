/*
 * Turns each Flutter platform-view request into a ScannerView paired with its own method channel.
 * create casts the creation arguments to a string-keyed map and hands them, with the factory's
 * activity and plugin binding, to the inner view. That view makes itself the handler of a channel
 * named after the view id. It forwards Dart's control calls to the scanner and sends what the
 * scanner captures back through the same channel as "onCapture". Disposing the platform view
 * clears the handler before the scanner itself is disposed.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan

import android.app.Activity
import android.content.Context
import android.view.View
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Makes the camera scan views; each talks to Dart over "scan_tax_code/camera_scan_tax_code_view_<id>".
 */
class ScanViewFactory(
    private val messenger: BinaryMessenger,
    private val context: Context,
    private val activity: Activity,
    private val binding: ActivityPluginBinding
) : PlatformViewFactory() {
    /**
     * The cast is unchecked: null arguments pass through as a null map, but arguments that are not
     * a map throw ClassCastException here.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView =
        ScanView(context, viewId, args as Map<String, Any>?)

    /**
     * A [ScannerView] built with the creation arguments (scanAreaW, scanAreaH, offSetY in dp): each
     * code it captures goes to Dart as "onCapture", and Dart's calls drive its controls.
     */
    private inner class ScanView(context: Context, viewId: Int, args: Map<String, Any>?) :
        PlatformView,
        MethodChannel.MethodCallHandler {
        // The view id in the channel name keeps two scan views on screen from sharing one channel.
        private val channel = MethodChannel(messenger, "scan_tax_code/camera_scan_tax_code_view_$viewId")
        private val scannerView =
            ScannerView(context, activity, { channel.invokeMethod("onCapture", it) }, binding, args)

        init {
            // Registration happens in init, after scannerView is built, so a call that arrives at
            // once already has a scanner to drive.
            channel.setMethodCallHandler(this)
        }

        // "toggleTorchMode" casts its argument to Boolean, so any other argument type throws
        // before the result is answered.
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "pause" -> scannerView.pause()
                "resume" -> scannerView.resume()
                "toggleTorchMode" -> scannerView.toggleTorchMode(call.arguments as Boolean)
                "inactive" -> scannerView.inactive()
                "dispose" -> scannerView.dispose()
                else -> {
                    // Returning here keeps result.success from following notImplemented, so each
                    // call gets exactly one reply.
                    result.notImplemented()
                    return
                }
            }
            result.success(null)
        }

        override fun getView(): View = scannerView

        override fun dispose() {
            // Clearing the handler first means no Dart call reaches the scanner while or after it
            // is disposed.
            channel.setMethodCallHandler(null)
            scannerView.dispose()
        }
    }
}
