/*
 * Finds Bluetooth printers for a Flutter plugin. Bonded devices are reported at once, and then a
 * classic discovery scan runs whose results arrive through a broadcast receiver. startDiscovery
 * stores the two callbacks and obtains permission, then tryDiscover asks for Bluetooth to be
 * switched on before scanning. The receiver is registered once and tracked by isRegistered; it
 * hands each found device that passes the printer filter to onFound, and on the finished broadcast
 * it unregisters itself and calls onFinished. isRestarting is shared between tryDiscover and the
 * receiver so that the finished broadcast of a cancelled scan does not end the new one.
 */
package vn.com.cyretro.ms_print_library.scanner

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.permisions.BluetoothPermission

class BluetoothPrinterScanner(
    private val activity: FragmentActivity,
    private var pendingCall: MethodCall? = null,
    private var pendingResult: MethodChannel.Result? = null
) : PrinterScanner {
    /**
     * Resolved on first use, in tryDiscover or cancelDiscovery.
     */
    val bluetoothManager by lazy {
        activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }
    private var isRegistered = false
    /** Set while the finished broadcast of a scan cancelled by a restart is still to come. */
    private var isRestarting = false

    // Callback
    private var onFound: ((List<PrinterInfo>) -> Unit)? = null
    private var onFinished: (() -> Unit)? = null


    @SuppressLint("MissingPermission")
    override fun startDiscovery(
        onFound: (List<PrinterInfo>) -> Unit,
        onFinished: () -> Unit
    ) {
        this.onFound = onFound
        this.onFinished = onFinished
        // When BluetoothPermission.shared is null this is false, so discovery goes ahead without
        // asking. On denial only onFinished runs, and onFound is never called.
        val needRequestPerm = BluetoothPermission.shared?.isBluetoothPermissonGranted()?.not() ?: false
        if (needRequestPerm) {
            BluetoothPermission.shared?.requestBluetoothPermission {
                if (it) tryDiscover() else onFinished()
            }
        } else {
            tryDiscover()
        }
    }

    fun tryDiscover() {
        // When enabling is granted this re-runs itself to check the state again; a refusal ends
        // the attempt with onFinished.
        val needRequestEnableBluetooth = BluetoothPermission.shared?.isBluetoothEnable()?.not() ?: false
        if (needRequestEnableBluetooth) {
            BluetoothPermission.shared?.requestBluetoothEnable {
                if (it) {
                    tryDiscover()
                } else {
                    onFinished?.invoke()
                }
            }
            return
        }
        // Bonded devices are reported together in one list, skipping the class and name checks
        // applied to scan results; a bonded device with no name gets an empty name from
        // toPrinterInfo.
        val pairedDevices = bluetoothManager.adapter.bondedDevices
        onFound?.invoke(
            pairedDevices.mapNotNull {
                if (it.address != null)
                    it.toPrinterInfo()
                else null
            }
        )
        // A repeated start while the receiver is still registered stops the running scan first, so
        // the new one begins fresh; the finished broadcast of the stopped scan is skipped.
        if (isRegistered) {
            // The flag is set only when a scan is actually running, because only then will a
            // finished broadcast for the cancelled scan still arrive to consume it.
            isRestarting = bluetoothManager.adapter.isDiscovering
            bluetoothManager.adapter.cancelDiscovery()
        }
        // registerReceiver keeps a receiver that is still registered, so it is registered once.
        registerReceiver()
        // Runs even if registering the receiver failed, in which case no found or finished
        // broadcasts reach this class.
        bluetoothManager.adapter.startDiscovery()
    }

    override fun cancelDiscovery() {
        // Without BLUETOOTH_SCAN granted the scan is not cancelled; the receiver is dropped either
        // way.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            bluetoothManager.adapter.cancelDiscovery()
        }
        unregisterReceiver()
    }

    @SuppressLint("MissingPermission")
    fun isPrinterDevice(device: BluetoothDevice): Boolean {
        // Only the major class is checked. For example, a device reporting IMAGING, MISC or
        // UNCATEGORIZED passes, while one reporting PHONE is rejected.
        return device.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.IMAGING ||
                device.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.UNCATEGORIZED ||
                device.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.MISC
    }

    @SuppressLint("MissingPermission")
    fun BluetoothDevice.toPrinterInfo() = PrinterInfo(
        type = EPrinterType.Bluetooth,
        address = this.address,
        name = this.name ?: "",
        null
    )

    private val scanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {

                BluetoothDevice.ACTION_FOUND -> {
                    // On API 33 and later the typed overload is used; older versions cast the
                    // untyped extra, which yields null if it is not a BluetoothDevice.
                    val device: BluetoothDevice? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
                    }
                    // Devices without an address, without a matching class, or with a null or
                    // empty name are dropped. Each match is sent alone as a one-element list, with
                    // no check for devices already reported.
                    if (device?.address != null && isPrinterDevice(device) &&
                        device.name?.isNotEmpty() == true
                    ) {
                        onFound?.invoke(listOf(device.toPrinterInfo()))
                    }
                }

                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    if (isRestarting) {
                        isRestarting = false
                        return
                    }
                    // Unregisters the receiver, so the next startDiscovery registers it afresh.
                    cancelDiscovery()
                    onFinished?.invoke()
                }
            }
        }
    }

    @Synchronized
    private fun registerReceiver() {
        // Keeps registration to a single one. If registering throws, the error is only printed and
        // isRegistered stays false.
        if (isRegistered) return
        try {
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            filter.addAction(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            // The filter also takes state, discovery-started and bond changes, which onReceive
            // ignores.
            activity.registerReceiver(scanReceiver, filter)
            isRegistered = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Synchronized
    private fun unregisterReceiver() {
        try {
            // The flag check makes repeated calls do nothing; if unregistering throws,
            // isRegistered stays true.
            if (isRegistered) {
                activity.unregisterReceiver(scanReceiver)
                isRegistered = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
