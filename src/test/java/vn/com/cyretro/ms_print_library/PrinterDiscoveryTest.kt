/*
 * Runs printer discovery end to end under Robolectric: each test stages fake hardware in shadows
 * (a USB device, an installed Sunmi service package, bonded and broadcast Bluetooth devices, a
 * loopback TCP listener) and then checks what the scan callbacks reported. Results go into the
 * shared found list and finish count, which the assertions read once the scans have ended. The
 * Bluetooth tests play the user's part by hand, in the order the scan asks: they answer the
 * permission request, then the enable-Bluetooth activity, then send the discovery broadcasts. The
 * Wi-Fi test also connects to the printer it found and compares the bytes that printer received.
 */
package vn.com.cyretro.ms_print_library

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.net.BindException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.com.cyretro.eshop.print.AndroidIpAddressProvider
import vn.com.cyretro.eshop.print.PrinterViaWifiManager
import vn.com.cyretro.ms_print_library.driver.MSPrintException
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.permisions.BluetoothPermission
import vn.com.cyretro.ms_print_library.scanner.BluetoothPrinterScanner
import vn.com.cyretro.ms_print_library.scanner.ScanPrinterTask

/** Printer discovery of every type through ScanPrinterTask, and PrinterViaWifiManager. */
@RunWith(RobolectricTestRunner::class)
class PrinterDiscoveryTest {
    /**
     * Every printer any callback reports in the current test. The list is thread-safe because the
     * Wi-Fi scan works on pool threads while the test thread reads it. JUnit builds a new test
     * object for each test, so the list starts empty every time.
     */
    private val found = CopyOnWriteArrayList<PrinterInfo>()
    /**
     * Counts the onFinish calls; the asserts demand an exact count, so a scan that ends twice
     * fails the test.
     */
    private val finished = AtomicInteger()

    /**
     * Runs with the application context before each test, ahead of any scan.
     */
    @Before
    fun setUp() = useLoopbackWifi(ApplicationProvider.getApplicationContext())

    /** A resumed activity whose BluetoothPermission was built before it started, as the README says. */
    private fun activityWithBluetoothPermission(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        // Set after create but before start; the tests later read, through the activity's shadow,
        // the permission request and the enable-Bluetooth intent that it leads to.
        BluetoothPermission.shared = BluetoothPermission(controller.get())
        return controller.start().resume().get()
    }

    /** A network printer on port 9100 of some loopback address of the device's /24. */
    private fun printerOn9100(): TcpPrinter {
        // Any 127.x.x.x address reaches the loopback interface, so the loop tries octets 2 to 250
        // in random order and takes the first one where port 9100 is free.
        for (octet in (2..250).shuffled()) {
            try {
                // A BindException means port 9100 is already in use on that address, so the loop
                // moves on to the next octet.
                return TcpPrinter("127.0.0.$octet", 9100)
            } catch (_: BindException) {
            }
        }
        // Reached only when all 249 addresses were taken.
        error("no loopback address free on port 9100")
    }

    @Test
    fun scanFindsEveryTypeAndFinishesOnceAllHaveEnded() {
        val activity = activityWithBluetoothPermission()

        val usb = activity.getSystemService(Context.USB_SERVICE) as UsbManager
        // Vendor 1155 and product 22304 reappear in the USB address the scan reports,
        // VID:PID=1155:22304.
        val usbDevice = UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22304, 7, 1, 2, "Xprinter", "P", "1.0", arrayOf(), "1", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String) = "1" })
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice, false)
        // With this package installed, the scan reports one SUN_MI printer, which is checked
        // below.
        val pkg = "woyou.aidlservice.jiuiv5"
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Bluetooth starts off, so after the permissions the scan has to ask for it to be turned
        // on.
        shadowOf(adapter).setEnabled(false)
        fun btDevice(address: String, name: String, major: Int) = adapter.getRemoteDevice(address).also {
            shadowOf(it).setName(name)
            shadowOf(it).setBluetoothClass(BluetoothClass(major))
        }
        // The bonded device is reported even though its class is AUDIO_VIDEO. Among the discovered
        // devices only the IMAGING one passes, so addresses 01 and 02 are expected and the PHONE's
        // 03 is not.
        shadowOf(adapter).setBondedDevices(setOf(btDevice("00:11:22:33:44:01", "Bonded", BluetoothClass.Device.Major.AUDIO_VIDEO)))

        // The scan asks for every printer type at once; the test reads results through the two
        // overrides, not through the empty lambdas.
        printerOn9100().use { lan ->
            val task = object : ScanPrinterTask(activity, EPrinterType.entries.toSet(), {}, {}) {
                override fun onFound(listPrinterInfo: List<PrinterInfo>) { found += listPrinterInfo }
                override fun onFinish() { finished.incrementAndGet() }
            }
            // Starting twice must still end in a single onFinish, as asserted below.
            task.startDiscovery()
            task.startDiscovery()

            // Bluetooth asks for its permissions, then for Bluetooth to be turned on.
            val request = shadowOf(activity).lastRequestedPermission
            val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            assertArrayEquals(permissions, request.requestedPermissions)
            // Also granted in the application, so later permission checks pass; the callback alone
            // only reports the answer.
            shadowOf(activity.application).grantPermissions(*permissions)
            activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
            val enable = shadowOf(activity).nextStartedActivityForResult
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
            shadowOf(adapter).setEnabled(true)
            // The adapter is discovering only after this RESULT_OK.
            shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null)
            assertTrue(adapter.isDiscovering)

            fun broadcast(action: String, device: BluetoothDevice? = null) {
                // The finish action carries a null device extra.
                activity.sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
                idleUntil { true }
            }
            broadcast(BluetoothDevice.ACTION_FOUND, btDevice("00:11:22:33:44:02", "Printer", BluetoothClass.Device.Major.IMAGING))
            broadcast(BluetoothDevice.ACTION_FOUND, btDevice("00:11:22:33:44:03", "Phone", BluetoothClass.Device.Major.PHONE))
            broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)

            // Waits for the first finish, then sleeps so that a late second onFinish would still
            // raise the count before the check.
            idleUntil { finished.get() > 0 }
            Thread.sleep(100)
            assertEquals(1, finished.get())
            fun addresses(type: EPrinterType) = found.filter { it.type == type }.map { it.address }
            assertEquals(listOf("VID:PID=1155:22304"), addresses(EPrinterType.Usb))
            assertEquals(listOf("00:11:22:33:44:55"), addresses(EPrinterType.SUN_MI))
            assertTrue(lan.host in addresses(EPrinterType.Network))
            // The bonded device comes first, then the discovered one.
            assertEquals(listOf("00:11:22:33:44:01", "00:11:22:33:44:02"), addresses(EPrinterType.Bluetooth))
        }
    }

    @Test
    fun bluetoothScanRestartedIgnoresTheStoppedScansEndAndUnregistersWithoutScanPermission() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // There is no shared BluetoothPermission and only BLUETOOTH_CONNECT is granted, yet the
        // scan still hears broadcasts, as the printer found below shows.
        BluetoothPermission.shared = null
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // With no bonded devices, everything found comes from the broadcasts.
        shadowOf(adapter).setBondedDevices(emptySet())
        fun broadcast(action: String, address: String? = null) {
            val device = address?.let { adapter.getRemoteDevice(it) }?.also {
                shadowOf(it).setName("Printer")
                shadowOf(it).setBluetoothClass(BluetoothClass(BluetoothClass.Device.Major.IMAGING))
            }
            activity.sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
            // Runs the queued receivers before the next broadcast is sent.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val scanner = BluetoothPrinterScanner(activity)
        // The second start stops the first scan, whose end arrives as the first DISCOVERY_FINISHED
        // below.
        repeat(2) { scanner.startDiscovery({ found += it }, { finished.incrementAndGet() }) }
        // The end of the scan stopped by the restart, then the new scan's printer and end.
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        broadcast(BluetoothDevice.ACTION_FOUND, "00:11:22:33:44:02")
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // BLUETOOTH_SCAN is not granted, yet the ended scan hears no more.
        broadcast(BluetoothDevice.ACTION_FOUND, "00:11:22:33:44:03")
        // One finish only: the stopped scan's end is ignored, the new scan's end counts, and the
        // device broadcast after it (03) is not reported.
        assertEquals(1, finished.get())
        assertEquals(listOf("00:11:22:33:44:02"), found.map { it.address })
    }

    @Test
    fun bluetoothScanEndsWhenItsPermissionsOrBluetoothAreRefused() {
        val activity = activityWithBluetoothPermission()
        // Bluetooth is off, so a scan that has its permissions goes on to ask for it to be
        // enabled.
        shadowOf((activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(false)
        val scanner = BluetoothPrinterScanner(activity)
        val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        scanner.startDiscovery({}, { finished.incrementAndGet() })
        // Denying both permissions ends the scan at once, taking the count to 1.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertEquals(1, finished.get())
        shadowOf(activity.application).grantPermissions(*permissions)
        scanner.startDiscovery({}, { finished.incrementAndGet() })
        // With permissions granted, the second scan reaches the enable request; cancelling that
        // request ends the scan and takes the count to 2.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, finished.get())
    }

    @Test
    fun wifiManagerScansTheLoopbackSubnetThenPrintsInChunks() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Executors' default thread factory names its threads pool-N-thread-M. Counting them
        // before and after shows whether the scan's pools have shut down.
        fun pools() = Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") }
        val pools = pools()
        TcpPrinter().use { printer ->
            val manager = PrinterViaWifiManager(printer.port, 500, AndroidIpAddressProvider(context))
            manager.scanPrinterViaWifi({ found += it }, { finished.incrementAndGet() })
            idleUntil { finished.get() == 1 }
            assertEquals(listOf("127.0.0.1"), found.map { it.address })
            // The scan's ping threads end with it.
            idleUntil { pools() <= pools }

            // The values 0 to 250 repeat every 251 bytes (e.g. index 300 holds 49), so a chunk
            // that is sent twice, dropped or sent out of order changes the bytes compared below.
            val data = ByteArray(2500) { (it % 251).toByte() }
            assertTrue(manager.connect(found.single()))
            assertTrue(manager.sendData(data))
            assertTrue(manager.disconnect())
            assertFalse(manager.isConnected())
            // The scan's probes also connect, with no data. The wait lasts until every connection
            // has ended and one of them carries data.
            idleUntil { printer.ended.get() == printer.connections.size && printer.connections.any { it.size() > 0 } }
            // Exactly one connection received data, and it must hold all 2500 bytes in order.
            assertArrayEquals(data, printer.connections.single { it.size() > 0 }.toByteArray())
        }
        // 70000 is above the largest TCP port, 65535.
        val outOfRange = PrinterViaWifiManager(70000, 500, AndroidIpAddressProvider(context))
        assertThrows(MSPrintException::class.java) { outOfRange.scanPrinterViaWifi({}, { finished.incrementAndGet() }) }
        // The failed scan still called onFinish once, so the count is the first scan's finish plus
        // this one.
        assertEquals(2, finished.get())
    }
}
