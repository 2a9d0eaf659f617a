/*
 * Reports one Sunmi printer entry when the Sunmi printing service package is installed on the
 * device. All of the work happens inside startDiscovery, with no background step.
 */
package vn.com.cyretro.ms_print_library.scanner

import android.content.Context
import androidx.fragment.app.FragmentActivity
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.objects.PrinterInfo

class SunmiPrinterScanner(private val activity: FragmentActivity) : PrinterScanner {

    /**
     * getPackageInfo throws when the package is not installed, so any exception here counts as not
     * a Sunmi device.
     */
    private fun isSunMiDevice(context: Context): Boolean {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo("woyou.aidlservice.jiuiv5", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun startDiscovery(onFound: (List<PrinterInfo>) -> Unit, onFinished: () -> Unit) {
        try {
            if (isSunMiDevice(activity)) {
                // The entry uses a constant address and name, so this scanner can report at most
                // one printer.
                onFound(
                    listOf(
                        PrinterInfo(
                            type = EPrinterType.SUN_MI,
                            address = "00:11:22:33:44:55",
                            name = "Sunmi",
                            null
                        )
                    )
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // This runs whether detection succeeded, found nothing or threw, so the caller always
            // gets the finish signal.
            onFinished()
        }
    }

    override fun cancelDiscovery() {

    }

}
