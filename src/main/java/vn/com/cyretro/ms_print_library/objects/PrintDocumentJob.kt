package vn.com.cyretro.ms_print_library.objects

import android.print.PrintDocumentAdapter
import vn.com.cyretro.ms_print_library.PrintConstant

/**
 * Print job
 *
 * @property jobID The id of the job
 * @property jobName The name of the job
 * @property document The PrintDocumentAdapter object
 * @property resolution The resolution of the printer
 * @property listener The action to be executed after the job has finished
 * @constructor Create empty PrintJob
 */
class PrintDocumentJob(jobID: String, jobName: String, val resolution: Int = PrintConstant.defaultResolution, val document: PrintDocumentAdapter) : MSPrintJob(jobID, jobName)
