package vn.com.cyretro.ms_print_library.objects

import vn.com.cyretro.ms_print_library.printdata.PrintData

/**
 * Print job
 *
 * @property jobID The id of the job
 * @property jobName The name of the job
 * @property printerInfo The printer info object
 * @property printData The data to be printed
 * @constructor Create empty PrintJob
 */
class PrintDataJob(jobID: String = "", jobName: String = "", val printerInfo: PrinterInfo, val printData: List<PrintData>) : MSPrintJob(jobID, jobName)
