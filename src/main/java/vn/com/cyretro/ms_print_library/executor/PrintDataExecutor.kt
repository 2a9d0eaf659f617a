/*
 * Contract through which PrintController hands on each data print job.
 */
package vn.com.cyretro.ms_print_library.executor

import vn.com.cyretro.ms_print_library.objects.PrintDataJob

interface PrintDataExecutor {
    fun print(printJob: PrintDataJob)
}
