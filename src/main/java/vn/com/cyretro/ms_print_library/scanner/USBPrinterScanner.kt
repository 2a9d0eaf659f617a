/*
 * Lists the USB devices that are currently attached and reports each one as a PrinterInfo. It does
 * this synchronously and then signals completion.
 */
package vn.com.cyretro.ms_print_library.scanner

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.fragment.app.FragmentActivity
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo

class USBPrinterScanner(private val activity: FragmentActivity) : PrinterScanner {

    private val usbManager by lazy {
        activity.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * The address is built from the device IDs, so vendorId 10 and productId 20 give
     * "VID:PID=10:20". A missing manufacturer name becomes an empty string.
     */
    private fun toPrinterInfo(device: UsbDevice) = PrinterInfo(
        type = EPrinterType.Usb,
        address = "VID:PID=${device.vendorId}:${device.productId}",
        name = device.manufacturerName ?: "",
        null
    )

    override fun startDiscovery(onFound: (List<PrinterInfo>) -> Unit, onFinished: () -> Unit) {
        try {
            // Every attached device is reported, not only printers. When nothing is attached,
            // onFound receives an empty list.
            onFound(usbManager.deviceList.values.map { toPrinterInfo(it) })
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            onFinished()
        }
    }

    override fun cancelDiscovery() {

    }

}
