/*
 * Runs print jobs end to end through PrintController with a loopback TCP server, Bluetooth sockets
 * and a USB device shaped through Robolectric shadows, and a stub Sunmi service bound by component
 * name. Each job's listener appends its results to a list. printAndWait idles the main looper
 * until a result comes and asserts that no result was delivered off the main thread. Expected
 * bytes come from ESCPrintData applied to the same PNG, so the tests compare what a driver sends
 * with the encoder's output. USB transfers are read back from the connection that
 * LastUsbConnectionShadow keeps.
 */
package vn.com.cyretro.ms_print_library

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.ParcelUuid
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PipedOutputStream
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.driver.bluetooth.BluetoothPrintDriver
import vn.com.cyretro.ms_print_library.driver.network.NetworkPrintDriver
import vn.com.cyretro.ms_print_library.driver.usb.ACTION_USB_PERMISSION
import vn.com.cyretro.ms_print_library.driver.usb.UsbPrintDriver
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.executor.PrintController
import vn.com.cyretro.ms_print_library.executor.PrintListener
import vn.com.cyretro.ms_print_library.objects.PrintDataJob
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.ESCPrintData
import vn.com.cyretro.ms_print_library.printdata.PrintData
import vn.com.cyretro.ms_print_library.printdata.RawPrintData
import woyou.aidlservice.jiuiv5.ICallback
import woyou.aidlservice.jiuiv5.IWoyouService

/** Print jobs through PrintController, the queue, the printer holder and each driver. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LastUsbConnectionShadow::class])
class PrintJobsTest {
    /**
     * The application context, passed to PrintController and to drivers that need a context.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Collects every result delivered on a thread other than the main one; all print calls in a
     * test share it, and printAndWait requires it to be empty.
     */
    private val answeredOffMain = mutableListOf<MSPrintResult>()

    /**
     * Runs before each test; the Sunmi test calls it again once its service is registered.
     */
    @Before
    fun setUp() = PrintController.initialize(app)

    /** Hands a job to PrintController; its results land in the returned list, on the main thread. */
    private fun print(info: PrinterInfo, vararg data: PrintData) = mutableListOf<MSPrintResult>().also { results ->
        PrintController.print(PrintDataJob(printerInfo = info, printData = data.toList()).apply {
            // The listener records each result in the job's own list and in answeredOffMain when
            // it runs off the main looper.
            listener = PrintListener({
                if (Looper.myLooper() != Looper.getMainLooper()) answeredOffMain += it
                results += it
            })
        })
    }

    /**
     * single() fails if the job answered more than once.
     */
    private fun printAndWait(info: PrinterInfo, vararg data: PrintData) =
        print(info, *data).also { idleUntil { it.isNotEmpty() } }.single().also { assertTrue(answeredOffMain.isEmpty()) }

    /** The ESC/POS bytes a network or Bluetooth driver sends for one copy of [png]. */
    private fun esc(png: ByteArray, bottomLine: Int) =
        ESCPrintData(listOf(BitmapFactory.decodeByteArray(png, 0, png.size)), 1, bottomLine).printData()

    /**
     * The port goes in the extras map under "port"; the host is the loopback address the
     * TcpPrinter listens on.
     */
    private fun network(printer: TcpPrinter) = PrinterInfo(EPrinterType.Network, "127.0.0.1", "LAN", mapOf("port" to printer.port))

    /**
     * 16 x 30 with two opposite corners black, giving a two-band ESC image; png2 is 24 x 8 with
     * one black pixel.
     */
    private val png1 = blackPixels(16, 30, 0 to 0, 15 to 29).png()
    private val png2 = blackPixels(24, 8, 3 to 3).png()

    @Test
    fun networkPrinterReceivesEachCopyAndAnUnreachablePortAnswersConnectError() {
        TcpPrinter().use { printer ->
            val result = printAndWait(network(printer), RawPrintData(png1, 2, 1))
            assertTrue(result is MSPrintResult.Success)
            // Bytes are compared only after the server has read the connection to its end, that
            // is, after the driver closed its socket.
            idleUntil { printer.ended.get() == 1 }
            assertArrayEquals(esc(png1, 1) + esc(png1, 1), printer.connections.single().toByteArray())
            // A connected driver refuses a second connect and keeps its socket.
            val driver = NetworkPrintDriver()
            assertTrue(driver.connect(network(printer)) is MSPrintResult.Success)
            // The second connect answers -102; the connection count of 2 at 302 (one from the job,
            // one from this driver) shows it opened no new socket.
            assertEquals(-102, (driver.connect(network(printer)) as MSPrintResult.Error).code)
            assertTrue(driver.disconnect() is MSPrintResult.Success)
            idleUntil { printer.ended.get() == 2 }
            assertEquals(2, printer.connections.size)
        }
        // Binds a free port and closes it at once, so nothing listens on closedPort.
        val closedPort = ServerSocket(0).use { it.localPort }
        val info = PrinterInfo(EPrinterType.Network, "127.0.0.1", "LAN", mapOf("port" to closedPort))
        // The failed connect comes back through the listener as an error with code -102.
        assertEquals(-102, (printAndWait(info, RawPrintData(png1, 1, 0)) as MSPrintResult.Error).code)
    }

    @Test
    fun jobsRunInOrderOnOneConnectionAndAnotherPrinterDisconnectsTheFirst() {
        TcpPrinter().use { a ->
            TcpPrinter().use { b ->
                // The holder is kept for the same printer object, as a caller keeps its chosen printer;
                // the first job's twenty copies keep it printing while the next jobs are queued.
                val printerA = network(a)
                // print returns at once; each list fills only as its job completes.
                val results = listOf(
                    print(printerA, RawPrintData(png1, 20, 0)),
                    print(printerA, RawPrintData(png2, 1, 0)),
                    print(network(b), RawPrintData(png2, 1, 3))
                )
                // Waits for all three results and for each server to see its connection end.
                idleUntil { results.all { it.isNotEmpty() } && a.ended.get() == 1 && b.ended.get() == 1 }
                assertTrue(results.all { it.single() is MSPrintResult.Success })
                // One connection to a carries twenty copies of png1 and then png2, so the second
                // job reused the connection and ran after the first.
                assertArrayEquals(List(20) { esc(png1, 0) }.reduce(ByteArray::plus) + esc(png2, 0), a.connections.single().toByteArray())
                assertArrayEquals(esc(png2, 3), b.connections.single().toByteArray())
            }
        }
    }

    @Test
    fun bluetoothPrinterReceivesTheEscBytesOverRfcomm() {
        // Grants both Bluetooth permissions so the driver's permission checks pass under
        // Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val device = adapter.getRemoteDevice("00:11:22:AA:BB:CC")
        // The device is given this UUID, and the socket shadowed at 338 is the one created for the
        // same UUID.
        val uuid = ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB")
        shadowOf(device).setUuids(arrayOf(uuid))
        // Lists the device among the adapter's bonded devices.
        shadowOf(adapter).setBondedDevices(setOf(device))
        val sent = ByteArrayOutputStream()
        // Overriding the three-argument write sends the socket's bytes into sent instead of a
        // pipe.
        shadowOf(device.createRfcommSocketToServiceRecord(uuid.uuid)).setOutputStream(object : PipedOutputStream() {
            override fun write(b: ByteArray, off: Int, len: Int) = sent.write(b, off, len)
        })
        val info = PrinterInfo(EPrinterType.Bluetooth, device.address, "BT", null)
        assertTrue(printAndWait(info, RawPrintData(png1, 1, 1)) is MSPrintResult.Success)
        // The driver feeds two lines more than the data asks for.
        assertArrayEquals(esc(png1, 3), sent.toByteArray())
    }

    @Test
    fun bluetoothDriverAnswersAnErrorWithoutASocketOrWhenTheLinkDrops() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // Here the device is not added to the bonded devices, and the driver is called directly.
        val device = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("00:11:22:AA:BB:CC")
        val uuid = ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB")
        shadowOf(device).setUuids(arrayOf(uuid))
        // Every write and flush on this socket throws, as when the link drops.
        shadowOf(device.createRfcommSocketToServiceRecord(uuid.uuid)).setOutputStream(object : PipedOutputStream() {
            override fun write(b: ByteArray, off: Int, len: Int) = throw IOException("link dropped")
            override fun flush() = throw IOException("link dropped")
        })
        // The driver is used without PrintController, so connect and sendData are called in the
        // order the test needs.
        val driver = BluetoothPrintDriver().apply { initialize(app) }
        val data = listOf(RawPrintData(png1, 1, 0))
        // Sending before any connect answers -102.
        assertEquals(-102, (driver.sendData(data) as MSPrintResult.Error).code)
        // Connect succeeds; the failure shows only when sendData writes or flushes the socket.
        assertTrue(driver.connect(PrinterInfo(EPrinterType.Bluetooth, device.address, "BT", null)) is MSPrintResult.Success)
        assertTrue(driver.sendData(data) is MSPrintResult.Error)
    }

    @Test
    fun usbPrinterIsFoundByVidPidAskedForPermissionAndFedByBulkTransfer() {
        val usb = app.getSystemService(Context.USB_SERVICE) as UsbManager
        // Address 0x01 has the direction bit clear, so it is an OUT endpoint; type 2 is bulk, with
        // 64-byte packets.
        val endpoint = UsbEndpoint(0x01, 2, 64, 0)
        // Interface class 7 is the USB printer class.
        val usbInterface = UsbInterface(0, 0, "printer", 7, 1, 2).apply { setEndpoints(arrayOf(endpoint)) }
        val config = UsbConfiguration(1, "c", 0, 50).apply { setInterfaces(arrayOf(usbInterface)) }
        // Vendor 1155 and product 22304 are the numbers the info at 373 names in
        // "VID:PID=1155:22304".
        val device = UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22304, 7, 1, 2, "Xprinter", "P", "1.0", arrayOf(config), "1", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String) = "1" })
        // false registers the device without permission, so the driver has to ask for it and wait.
        shadowOf(usb).addOrUpdateUsbDevice(device, false)
        val info = PrinterInfo(EPrinterType.Usb, "VID:PID=1155:22304", "Xprinter", null)
        // 300 bytes of 0 to 299, wrapped to bytes; RawPrintData for USB goes out unencoded, as 383
        // shows.
        val raw = ByteArray(300) { it.toByte() }

        // Starts the job, then broadcasts the permission answer the driver is waiting for; the
        // broadcast reaches receivers as the looper idles.
        fun printAnswering(granted: Boolean): MSPrintResult {
            val results = print(info, RawPrintData(raw, 2, 0))
            app.sendBroadcast(Intent(ACTION_USB_PERMISSION).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))
            idleUntil { results.isNotEmpty() }
            return results.single()
        }
        assertTrue(printAnswering(true) is MSPrintResult.Success)
        // Two copies arrive as raw + raw, 600 bytes read from the last opened connection's
        // outgoing stream.
        assertArrayEquals(raw + raw, LastUsbConnectionShadow.last!!.outgoingDataStream.readNBytes(600))
        assertTrue(printAnswering(false) is MSPrintResult.Error)
        // The device takes one byte and goes away: the failed transfer (-1) is an error.
        val unplugged = object : PrintData(1, 0) {
            // The reader thread starts when the driver asks for the bytes and takes a single byte
            // of the 3000.
            override fun printData() = ByteArray(3000).also { thread { LastUsbConnectionShadow.last!!.outgoingDataStream.read() } }
        }
        // UsbPrintDriver is an object, so it is disconnected at 391 once the test is done with it.
        assertTrue(UsbPrintDriver.connect(info) is MSPrintResult.Success)
        assertTrue(UsbPrintDriver.sendData(listOf(unplugged)) is MSPrintResult.Error)
        UsbPrintDriver.disconnect()
    }

    @Test
    fun sunmiServicePrintsEachCopyAsAGrayBitmapThenCuts() {
        val pkg = "woyou.aidlservice.jiuiv5"
        // Installs the service package so the package manager reports it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val calls = mutableListOf<String>()
        val bitmaps = mutableListOf<Bitmap>()
        // Each stub method records its call as text; sendRAWData records its bytes joined by
        // commas.
        val service = object : IWoyouService.Stub() {
            override fun printerInit(callback: ICallback?) { calls += "init" }
            override fun setAlignment(alignment: Int, callback: ICallback?) { calls += "align $alignment" }
            override fun printBitmap(bitmap: Bitmap, callback: ICallback?) { calls += "bitmap"; bitmaps += bitmap }
            override fun lineWrap(n: Int, callback: ICallback?) { calls += "wrap $n" }
            override fun sendRAWData(data: ByteArray, callback: ICallback?) { calls += data.joinToString(",") }
        }
        // Binding to this component hands back the stub.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(pkg, "$pkg.PrinterService"), service)
        // Initialized again after the stub is registered; idling the looper delivers the service
        // connection.
        PrintController.initialize(app)
        shadowOf(Looper.getMainLooper()).idle()

        val red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.png()
        val info = PrinterInfo(EPrinterType.SUN_MI, "00:11:22:33:44:55", "Sunmi", null)
        assertTrue(printAndWait(info, RawPrintData(red, 2, 0)) is MSPrintResult.Success)
        // Each of the two copies is init, centre alignment, the bitmap, a three-line wrap and then
        // four raw bytes for the cut.
        assertEquals(List(2) { listOf("init", "align 1", "bitmap", "wrap 3", "29,86,65,0") }.flatten(), calls)
        val pixel = bitmaps[0].getPixel(1, 1)
        // Red comes out dark and close to green, so the service received a gray version of the
        // bitmap, not the red one.
        assertTrue(Color.red(pixel) < 100 && Math.abs(Color.red(pixel) - Color.green(pixel)) < 8)
    }
}
