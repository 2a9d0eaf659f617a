/*
 * Checks and requests the Bluetooth runtime permissions that suit the device's Android version,
 * and asks the user to switch Bluetooth on, reporting each outcome through a Boolean callback.
 * Each request method first stores its callback in a field and then launches an AndroidX result
 * launcher, whose result lambda reads that field and invokes it. The launchers are registered in
 * property initializers, so the object must be built before the activity reaches the STARTED
 * state, as AndroidX requires. The enable result can also arrive through the Flutter
 * onActivityResult hook, which feeds the same callback.
 */
package vn.com.cyretro.ms_print_library.permisions

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.flutter.plugin.common.PluginRegistry

class BluetoothPermission(private val activity: FragmentActivity) : PluginRegistry.ActivityResultListener {
    companion object {
        var shared: BluetoothPermission? = null

        /**
         * onActivityResult reacts only to this request code and ignores any other.
         */
        val REQUEST_ENABLE_BLUETOOTH = 10001
    }

    /**
     * Resolved on first use, so the system service lookup happens only when Bluetooth state is
     * first queried.
     */
    private val bluetoothManager by lazy {
        activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }
    // Receives the result of the enable-Bluetooth request
    private val activityResultLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    onBluetoothEnableStatusChanged?.invoke(true)
                } else {
                    onBluetoothEnableStatusChanged?.invoke(false)
                }
            }

    /**
     * Used on Android 12 and later, where BLUETOOTH_SCAN and BLUETOOTH_CONNECT are requested
     * together. The result is true only when every returned entry is granted, and all on an empty
     * map also yields true.
     */
    private val requestAndroid12Permissions = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { grantResult ->
        val isGranted = grantResult.values.all { it }
        if (isGranted) {
            onBluetoothPermissionStatusChanged?.invoke(true)
        } else {
            onBluetoothPermissionStatusChanged?.invoke(false)
        }
    }

    /**
     * Used on Android 10 and 11, where only ACCESS_FINE_LOCATION is requested.
     */
    private val requestAndroid10Permissions =
            activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { grantResult ->
                if (grantResult) {
                    onBluetoothPermissionStatusChanged?.invoke(true)
                } else {
                    onBluetoothPermissionStatusChanged?.invoke(false)
                }
            }

    /**
     * Each request overwrites these fields, so only the most recent caller hears of a result. They
     * stay null until a request is made, and the safe calls then skip invocation.
     */
    private var onBluetoothEnableStatusChanged: ((Boolean) -> Unit)? = null
    private var onBluetoothPermissionStatusChanged: ((Boolean) -> Unit)? = null

    fun isBluetoothEnable(): Boolean {
        // A null adapter, as on a device without Bluetooth, counts as disabled.
        return bluetoothManager.adapter?.isEnabled ?: false
    }

    /**
     * Uses the same version split as requestBluetoothPermission but never prompts. Below Android
     * 10 nothing is checked and true is returned.
     */
    fun isBluetoothPermissonGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activity,
                                                  Manifest.permission.BLUETOOTH_CONNECT) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.BLUETOOTH_SCAN) !=
                    PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity,
                                                  Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Handles the enable result when the Flutter plugin registry delivers it, invoking the same
     * callback as the launcher. Returning false leaves the result unconsumed, so other listeners
     * still receive it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                this.onBluetoothEnableStatusChanged?.invoke(true)
            } else {
                onBluetoothEnableStatusChanged?.invoke(false)
            }
        }
        return false
    }

    /**
     * The callback is stored before launching because the launcher's result lambda reads the field
     * when the system dialog returns. RESULT_OK gives true; any other code, including a cancel,
     * gives false.
     */
    fun requestBluetoothEnable(onStatusChanged: (Boolean) -> Unit) {
        this.onBluetoothEnableStatusChanged = onStatusChanged
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activityResultLauncher.launch(intent)
    }

    /**
     * Prompts only when a needed permission is missing. If everything is already granted, or the
     * device is below Android 10, the callback is invoked at once on the calling thread.
     */
    fun requestBluetoothPermission(onStatusChanged: (Boolean) -> Unit) {
        this.onBluetoothPermissionStatusChanged = onStatusChanged
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(activity,
                                                  Manifest.permission.BLUETOOTH_CONNECT) !=
                    PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.BLUETOOTH_SCAN) !=
                    PackageManager.PERMISSION_GRANTED
            ) {
                requestAndroid12Permissions.launch(arrayOf(Manifest.permission.BLUETOOTH_SCAN,
                                                           Manifest.permission.BLUETOOTH_CONNECT))
            } else {
                onBluetoothPermissionStatusChanged?.invoke(true)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val result =
                    ContextCompat.checkSelfPermission(activity,
                                                      Manifest.permission.ACCESS_FINE_LOCATION)
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestAndroid10Permissions.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                onBluetoothPermissionStatusChanged?.invoke(true)
            }
        } else {
            onBluetoothPermissionStatusChanged?.invoke(true)
        }
    }

}
