/*
 * Hands a PrintDocumentJob to the Android print framework with fixed A5, margin-free, monochrome,
 * single-sided attributes; failures are only logged.
 */
package vn.com.cyretro.ms_print_library.executor

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager

import vn.com.cyretro.ms_print_library.objects.PrintDocumentJob

class PrintDocumentExecutorDefault(private val context: Context) : PrintDocumentExecutor {

    /**
     * The job's resolution serves as both DPI values and, as text, the id and label; 203 gives id
     * "203".
     */
    private fun PrintDocumentJob.toPrintAttributes(): PrintAttributes {
        return PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A5)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .setResolution(PrintAttributes.Resolution(resolution.toString(), resolution.toString(), resolution, resolution))
            .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
            .setDuplexMode(PrintAttributes.DUPLEX_MODE_NONE)
            .build()
    }

    override fun print(printJob: PrintDocumentJob) {
        try {
            // A failed cast or print call is caught below, so print never throws.
            val printerManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            printerManager.print(printJob.jobName, printJob.document, printJob.toPrintAttributes())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
