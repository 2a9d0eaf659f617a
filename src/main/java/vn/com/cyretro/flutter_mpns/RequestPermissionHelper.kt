/*
 * Wraps Android runtime-permission calls for the plugin. On API 33 (TIRAMISU) and later,
 * requestPostNotificationPermission asks for POST_NOTIFICATIONS through requestPermission, which
 * either answers at once or opens the system dialog. The dialog's answer arrives in the activity's
 * permission callback under requestPostNotificationPermissionCode. checkRequestPermissionsResult
 * turns that callback's arrays into a PermissionResult. openAppSettingPermission opens this app's
 * system details screen.
 */
package vn.com.cyretro.flutter_mpns

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import io.flutter.plugin.common.MethodChannel

object RequestPermissionHelper {
  /**
   * The plugin's result listener compares against this code to recognise its own request.
   */
  const val requestPostNotificationPermissionCode = 202208021

  // region Handle request permission
  // Asks the system only when some permission is missing; otherwise reports success at once
  private fun requestPermission(activity: Activity, requestCode: Int, permission: Array<String>, callback: (Boolean) -> Unit) {
    try {
      // True only when every listed permission is already granted; for an empty array, none
      // returns true.
      val isEnablePermission = permission.none {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
      }
      // When the dialog is started, the callback is not called here, and the answer comes later
      // through the activity's permission callback.
      if (!isEnablePermission) ActivityCompat.requestPermissions(activity, permission, requestCode) else callback(true)
    } catch (exception: Exception) {
      print("Error Check permission")
      callback(false)
    }
  }

  fun checkRequestPermissionsResult(activity: Activity,  permissions: Array<out String>, grantResults: IntArray): PermissionResult {
    val deniedPermissionResults : MutableList<String> = arrayListOf()
    val shouldExplainResults : MutableList<String> = arrayListOf()
    val grantedPermissionResults : MutableList<String> = arrayListOf()
    // Each grantResults[i] is paired with permissions[i], so both arrays must have the same order
    // and length.
    grantResults.forEachIndexed { index, value->
      when(value) {
        PackageManager.PERMISSION_DENIED -> {
          // A denied permission is sorted by the rationale check: true puts it in shouldExplain,
          // false puts it in denied.
          if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])){
            shouldExplainResults.add(permissions[index])
          }else{
            deniedPermissionResults.add(permissions[index])
          }
        }
        else -> {
          // Any value other than PERMISSION_DENIED is counted as granted.
          grantedPermissionResults.add(permissions[index])
        }
      }
    }
    return PermissionResult(deniedPermissionResults, shouldExplainResults, grantedPermissionResults)
  }

  fun openAppSettingPermission(activity: Activity) {
    try {
      val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      // Needed so the settings screen can be launched as a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      // A package URI for this app points the settings screen at its own details page.
      val uri = Uri.fromParts("package", activity.packageName, null)
      intent.data = uri
      activity.startActivity(intent)
    } catch (e: Exception) {
      print("Not open AppSetting")
    }
  }

  fun requestPostNotificationPermission(activity: Activity, result: MethodChannel.Result) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermission(
          activity,
          requestCode = requestPostNotificationPermissionCode,
          permission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
          result.success(it)
        }
      } else {
        // Before Android 13 there is no runtime notification permission to ask for, so true is
        // reported.
        result.success(true)
      }
    } catch (e: Exception) {
      // Any exception while requesting is sent back to Dart as an error with the exception
      // message.
      result.error("requestPermission", e.message, null)
    }
  }
}
