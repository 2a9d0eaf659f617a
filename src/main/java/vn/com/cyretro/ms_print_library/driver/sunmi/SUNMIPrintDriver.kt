/*
 * Prints each PrintData as a grayscale bitmap through the printer service bound on the device.
 * initialize must run first. It checks that the service package is installed, then starts and
 * binds the service. The ServiceConnection callbacks then set or clear the shared service field,
 * which connect, isConnected and sendData all read. Binding completes asynchronously, so connect
 * reports an error until onServiceConnected has run.
 */
package vn.com.cyretro.ms_print_library.driver.sunmi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.IBinder
import android.util.Log

import vn.com.cyretro.ms_print_library.PrintError
import vn.com.cyretro.ms_print_library.driver.MSPrintDriver
import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.PrintData

import woyou.aidlservice.jiuiv5.IWoyouService

private const val SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5"

private const val SERVICE_ACTION = SERVICE_PACKAGE + ".IWoyouService"

object SUNMIPrintDriver : MSPrintDriver {
    /**
     * Written only by the connection callbacks; every print path checks it for null before calling
     * the service.
     */
    private var service: IWoyouService? = null

    private val connService = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            try {
                service = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onBindingDied(name: ComponentName) {
            try {
                service = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // The parameter named service shadows the field, so the object name is needed to
                // assign the wrapped binder to the field.
                SUNMIPrintDriver.service = IWoyouService.Stub.asInterface(service)
                Log.d("SUNMIPrintDriver", "Kết nối tới máy in SUNMI thành công")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun initialize(context: Context): Boolean {
        Log.d("SUNMIPrintDriver", "Kết nối tới máy in SUNMI...")
        // Any device without the service package installed stops here, and nothing is bound.
        if (!context.isSunMiDevice()) {
            Log.d("SUNMIPrintDriver", "Không kết nối được tới máy in SUNMI")
            return false
        }
        // Already bound: returns true without starting or binding a second time.
        if (service != null) return true
        Intent().apply {
            `package` = SERVICE_PACKAGE
            action = SERVICE_ACTION
        }.let { intent ->
            context.applicationContext.startService(intent)
            // True only means the bind request was accepted; the field is set later in
            // onServiceConnected.
            return context.applicationContext.bindService(
                intent,
                connService,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    /**
     * Does nothing while unbound; exceptions from the service call are printed and swallowed.
     */
    fun initPrinter() {
        try {
            if (service == null) return
            service?.printerInit(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A saturation-0 color matrix turns each pixel gray as it is drawn onto a new RGB_565 bitmap
     * of the same size.
     */
    private fun Bitmap.bitmap2Gray(): Bitmap {
        val width: Int = this.width
        val height: Int = this.height
        val bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val c = Canvas(bmpGrayScale)
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        val f = ColorMatrixColorFilter(cm)
        paint.colorFilter = f
        c.drawBitmap(this, 0f, 0f, paint)
        return bmpGrayScale
    }

    /**
     * getPackageInfo throws when the package is absent; any exception counts as not a SUNMI
     * device.
     */
    private fun Context.isSunMiDevice(): Boolean {
        return try {
            this.packageManager.getPackageInfo(SERVICE_PACKAGE, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Throws when unbound, which sendData reports as an unknown error. For each page it resets the
     * printer, centers (alignment 1), prints the gray bitmap, feeds 3 lines and then cuts.
     */
    private fun sendBitmap(bitmap: Bitmap) {
        if (service == null)
            throw Exception("Không kết nối được tới máy in SUNMI")
        initPrinter()
        val grayBitmap = bitmap.bitmap2Gray()
        service?.setAlignment(1, null)
        service?.printBitmap(grayBitmap, null)
        service?.lineWrap(3, null)
        // GS V A 0: lệnh cắt giấy
        service?.sendRAWData(byteArrayOf(0x1D, 0x56, 0x41, 0x0), null)
    }

    private fun sendRawData(byteArray: ByteArray) {
        if (service == null)
            throw Exception("Không kết nối được tới máy in SUNMI")
        initPrinter()
        service?.sendRAWData(byteArray, null)
    }

    /**
     * printerInfo is ignored; only whether the binding has completed decides the result.
     */
    override fun connect(printerInfo: PrinterInfo): MSPrintResult {
        if (service != null)
            return MSPrintResult.Success()
        else
            return MSPrintResult.Error(PrintError.connectError)
    }

    /**
     * Does not unbind or clear the field, so isConnected stays true afterwards.
     */
    override fun disconnect(): MSPrintResult {
        return MSPrintResult.Success()
    }

    override fun isConnected(): Boolean {
        return service != null
    }

    /**
     * Each PrintData is decoded once and printed copies times; copies of 0 print nothing. The
     * first exception stops all remaining pages and returns PrintError.unknown, while pages
     * already sent stay printed.
     */
    override fun sendData(listData: List<PrintData>): MSPrintResult {
        return try {
            for (data in listData) {
                val byteArray = data.printData()
                repeat(data.copies) {
                    sendBitmap(byteArrayToBitmap(byteArray))
                }
            }
            MSPrintResult.Success()
        } catch (ex: Exception) {
            MSPrintResult.Error(PrintError.unknown)
        }
    }

    private fun byteArrayToBitmap(byteArray: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }
}
