package vn.com.cyretro.ms_print_library.objects

import vn.com.cyretro.ms_print_library.executor.PrintListener

/**
 * Print job
 *
 * @property jobID The id of the job
 * @property jobName The name of the job
 * @property listener The action to be executed after the job has finished
 * @constructor Create empty MSPrintJob
 */
open class MSPrintJob(
    val jobID: String,
    val jobName: String,
    var listener: PrintListener? = null
)
