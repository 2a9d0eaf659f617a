/*
 * Contract through which PrintController hands on each document print job.
 */
package vn.com.cyretro.ms_print_library.executor

import vn.com.cyretro.ms_print_library.objects.PrintDocumentJob

interface PrintDocumentExecutor {
    fun print(printJob: PrintDocumentJob)
}
