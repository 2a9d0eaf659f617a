/*
 * Connects a Flutter method channel to Android's notification-permission prompt. Attaching to the
 * engine registers the channel handler. Attaching to an activity keeps that activity and registers
 * this plugin as its permission-result listener. A "requestPermission" call stores its Result and
 * passes the request to RequestPermissionHelper, which may answer right away. If the helper opens
 * the system dialog instead, onRequestPermissionsResult matches the request code, answers the
 * stored Result with the grant outcome, and clears it.
 */
package vn.com.cyretro.flutter_mpns

import android.app.Activity
import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

class FlutterMpnsPlugin: FlutterPlugin, MethodCallHandler, ActivityAware,
  PluginRegistry.RequestPermissionsResultListener {
  private lateinit var channel: MethodChannel
  private var applicationContext: Context? = null
  /**
   * Holds the Dart caller's pending reply between the request and the system callback, so it can
   * be answered there.
   */
  private var requestPostNotificationPermissionResult: Result? = null

  private var activity: Activity? = null

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    this.activity = binding.activity
    // Without this registration, the outcome of the system dialog would not reach
    // onRequestPermissionsResult.
    binding.addRequestPermissionsResultListener(this)
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    applicationContext = flutterPluginBinding.applicationContext
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "vn.com.cyretro.flutter_mpns/mpns_service")
    channel.setMethodCallHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  //region Handle Flutter Invoke Native
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "requestPermission" -> {
        // With no attached activity nothing can be asked, so the call is answered with an error.
        activity?.let {
          // Kept so the answer can be sent once the system permission dialog returns
          requestPostNotificationPermissionResult = result
          RequestPermissionHelper.requestPostNotificationPermission(it, result)
        } ?: result.error("requestPermission", "No activity attached", null)
      }

      else -> {
        // Any method name other than "requestPermission" is reported back as not implemented.
        result.notImplemented()
      }
    }
  }
  //endregion

  override fun onDetachedFromActivity() {
    // With the activity cleared, "requestPermission" replies with an error and permission
    // callbacks return false.
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    this.activity = binding.activity
    // The new binding after a configuration change needs the listener registered again.
    binding.addRequestPermissionsResultListener(this)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ): Boolean {
    // Returning false tells the embedding that this listener did not consume the result.
    var handle = false
    // With no activity attached, nothing is answered and the method returns false.
    activity?.also { activity ->
      val requestPermissionsResultChecker =
        RequestPermissionHelper.checkRequestPermissionsResult(activity, permissions, grantResults)

      when(requestCode) {
        RequestPermissionHelper.requestPostNotificationPermissionCode -> {
          // For example, POST_NOTIFICATIONS denied gives isGranted false and the caller receives
          // false.
          requestPostNotificationPermissionResult?.success(requestPermissionsResultChecker.isGranted)
          // Cleared so that a later callback cannot answer the same Result a second time.
          requestPostNotificationPermissionResult = null
          handle = true
        }
      }
    }
    return handle
  }


}
