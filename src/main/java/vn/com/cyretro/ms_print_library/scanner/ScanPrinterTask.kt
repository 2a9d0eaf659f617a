/*
 * Runs printer discovery across several connection types and reports results through onFound.
 * startDiscovery builds a PrinterWaiter that holds the requested types, then starts one scanner
 * for each requested type. Each scanner's completion callback calls notifyFound with its own type
 * on that waiter. The lambda handed to the waiter clears isDiscovering and calls onFinish, and
 * only after that can a later startDiscovery call run again.
 */
package vn.com.cyretro.ms_print_library.scanner

import androidx.fragment.app.FragmentActivity
import unnamed.PrinterWaiter
import vn.com.cyretro.ms_print_library.driver.MSPrintException
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo

abstract class ScanPrinterTask(
    private val activity: FragmentActivity,
    private val listPrinterType: Set<EPrinterType>,
    private val onFound: ((List<PrinterInfo>) -> Unit),
    private val onFinished: (() -> Unit)
) {

    /**
     * A new waiter is created on each accepted startDiscovery call. It must be assigned before any
     * scanner starts, because the USB and Sunmi scanners call their finish callback before
     * returning.
     */
    private lateinit var waiter: PrinterWaiter
    private var isDiscovering = false

    abstract fun onFound(listPrinterInfo: List<PrinterInfo>)

    abstract fun onFinish()


    @Throws(MSPrintException::class)
    fun startDiscovery() {

        // A call made while a discovery is still running is ignored, so a second set of scanners
        // is not started.
        if (isDiscovering) return
        isDiscovering = true

        waiter = PrinterWaiter({
            isDiscovering = false
            onFinish()
        }, listPrinterType.toSet())

        // Every type present in the set is scanned, started in the order Usb, SUN_MI, Network,
        // Bluetooth.
        if (listPrinterType.contains(EPrinterType.Usb)) {

            USBPrinterScanner(activity).startDiscovery(
                onFound = {
                    onFound(it)
                },
                onFinished = {
                    waiter.notifyFound(EPrinterType.Usb)
                }
            )

        }
        if (listPrinterType.contains(EPrinterType.SUN_MI)) {

            SunmiPrinterScanner(activity).startDiscovery(
                onFound = {
                    onFound(it)
                },
                onFinished = {
                    waiter.notifyFound(EPrinterType.SUN_MI)
                }
            )

        }
        if (listPrinterType.contains(EPrinterType.Network)) {

            NetworkPrinterScanner(activity).startDiscovery(
                onFound = {
                    onFound(it)
                },
                onFinished = {
                    waiter.notifyFound(EPrinterType.Network)
                }
            )

        }
        if (listPrinterType.contains(EPrinterType.Bluetooth)) {

            BluetoothPrinterScanner(activity).startDiscovery(
                onFound = {
                    onFound(it)
                },
                onFinished = {
                    waiter.notifyFound(EPrinterType.Bluetooth)
                }
            )
        }
    }

}
