package vn.com.cyretro.ms_print_library.executor

import android.content.Context

import vn.com.cyretro.ms_print_library.driver.MSPrintDriver
import vn.com.cyretro.ms_print_library.driver.MSPrintResult
import vn.com.cyretro.ms_print_library.driver.bluetooth.BluetoothPrintDriver
import vn.com.cyretro.ms_print_library.driver.network.NetworkPrintDriver
import vn.com.cyretro.ms_print_library.driver.sunmi.SUNMIPrintDriver
import vn.com.cyretro.ms_print_library.driver.usb.UsbPrintDriver
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.PrintData

/**
 * Instance of the selected printer.
 */
open class PrinterHolder(private val context: Context, var printerInfo: PrinterInfo) {
    /**
     * The print driver chosen once by the printer type
     */
    open val printDriver: MSPrintDriver = when (printerInfo.type) {
        // The driver is picked once at construction, so changing printerInfo later does not switch
        // drivers.
        EPrinterType.Network -> NetworkPrintDriver()
        EPrinterType.Bluetooth -> BluetoothPrintDriver().apply {
            initialize(context)
        }
        // SUNMIPrintDriver and UsbPrintDriver are objects, so every holder of that type shares one
        // driver instance.
        EPrinterType.SUN_MI -> SUNMIPrintDriver.apply {
            initialize(context)
        }
        EPrinterType.Usb -> UsbPrintDriver
    }

    /**
     * Connect to the printer based on the current printer info object
     *
     * @param callback the callback when the connection has completed
     */
    fun connectIfNeed(callback: ((MSPrintResult) -> Unit)) {
        // When already connected the callback fires at once with success and no new connection is
        // made.
        if (isConnected()) {
            callback.invoke(MSPrintResult.Success())
            return
        }

        // The USB driver is connected after the permission check; other drivers connect at once.
        if (printDriver is UsbPrintDriver) {
            UsbPrintDriver.requestPermissionIfNeed(context, printerInfo) { isGranted ->
                if (isGranted) {
                    val result = connect()
                    callback.invoke(result)
                } else {
                    // A refused permission is reported as an error without trying to connect.
                    callback.invoke(MSPrintResult.Error())
                }
            }
        } else {
            callback.invoke(connect())
        }
    }

    /**
     * Send the data to the printer
     *
     * @param listData the list of [PrintData] to be sent
     * @return the [MSPrintResult] object based on the sending result
     */
    fun sendData(listData: List<PrintData>): MSPrintResult {
        return printDriver.sendData(listData)
    }

    /**
     * Connect to the printer
     *
     * @return the [MSPrintResult] object based on the connection result
     */
    fun connect(): MSPrintResult {
        // Connects with the current printerInfo, so a replaced printerInfo is used on the next
        // connect.
        return printDriver.connect(printerInfo)
    }

    /**
     * Disconnect the existing connection
     */
    fun disconnect(): MSPrintResult {
        return printDriver.disconnect()
    }

    /**
     * Check if the connection has been established
     *
     * @return Boolean if the connection is established
     */
    fun isConnected(): Boolean {
        return printDriver.isConnected()
    }

    fun testConnection(): MSPrintResult {
        return printDriver.testConnection(printerInfo)
    }
}
