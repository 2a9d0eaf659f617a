/*
 * Contract for a printer transport: connect to a printer, send PrintData, disconnect and report
 * connection state, with outcomes returned as MSPrintResult.
 */
package vn.com.cyretro.ms_print_library.driver

import vn.com.cyretro.ms_print_library.objects.PrinterInfo
import vn.com.cyretro.ms_print_library.printdata.PrintData

interface MSPrintDriver {
    fun connect(printerInfo: PrinterInfo): MSPrintResult
    fun sendData(listData: List<PrintData>): MSPrintResult
    fun disconnect(): MSPrintResult
    fun isConnected(): Boolean
    /**
     * Returns connect's result, or Error(unknown) if connect throws; disconnect runs afterwards
     * either way, leaving the driver disconnected.
     */
    fun testConnection(printerInfo: PrinterInfo): MSPrintResult {
        return try {
            connect(printerInfo)
        } catch (ex : Exception) {
            MSPrintResult.Error()
        } finally {
            disconnect()
        }
    }
}
