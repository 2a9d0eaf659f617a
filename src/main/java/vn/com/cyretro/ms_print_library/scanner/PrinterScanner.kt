package vn.com.cyretro.ms_print_library.scanner

import vn.com.cyretro.ms_print_library.driver.MSPrintException
import vn.com.cyretro.ms_print_library.objects.PrinterInfo

/**
 * Discovery service for printers
 */
interface PrinterScanner {

    /**
     * Start discover printer
     *
     * Found printers are passed to [onFound] as a list of [PrinterInfo];
     * [onFinished] is called when the discovery ends.
     *
     * @exception MSPrintException
     */
    @Throws(MSPrintException::class)
    fun startDiscovery(onFound: (foundPrinters:List<PrinterInfo>)->Unit, onFinished: ()->Unit)

    /**
     * Cancel discovery
     */
    fun cancelDiscovery()
}
