/*
 * Routes print jobs by type, sending document jobs to one executor and data jobs to the other.
 * initialize creates both executors and sets up the USB and other drivers with the context. print
 * throws until initialize has run, because the executor properties are lateinit.
 */
package vn.com.cyretro.ms_print_library.executor

import android.content.Context

import vn.com.cyretro.ms_print_library.driver.sunmi.SUNMIPrintDriver
import vn.com.cyretro.ms_print_library.driver.usb.UsbPrintDriver
import vn.com.cyretro.ms_print_library.objects.MSPrintJob
import vn.com.cyretro.ms_print_library.objects.PrintDataJob
import vn.com.cyretro.ms_print_library.objects.PrintDocumentJob

object PrintController {
    lateinit var printDataExecutor: PrintDataExecutor
    lateinit var printDocumentExecutor: PrintDocumentExecutor

    fun initialize(context: Context) {
        printDataExecutor = PrintDataExecutorDefault(context)
        printDocumentExecutor = PrintDocumentExecutorDefault(context)

        SUNMIPrintDriver.initialize(context)
        UsbPrintDriver.initialize(context)
    }

    /**
     * Synchronized, so only one thread at a time hands a job to an executor; queuing is left to
     * the executors.
     */
    @Synchronized
    fun print(printJob: MSPrintJob) {
        when (printJob) {
            is PrintDocumentJob -> printDocumentExecutor.print(printJob)
            is PrintDataJob -> printDataExecutor.print(printJob)
        }
    }
}
