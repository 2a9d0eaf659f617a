package vn.com.cyretro.ms_print_library.executor

import android.os.Handler
import android.os.Looper

import vn.com.cyretro.ms_print_library.driver.MSPrintResult

/**
 * Listener for getting print result
 */
class PrintListener(
    private val callback: ((MSPrintResult) -> Unit),
    private val handler: Handler = Handler(Looper.getMainLooper())
) {
    /**
     * Invoke the callback with the provided result
     *
     * @param result the result object
     */
    operator fun invoke(result: MSPrintResult) {
        // Posting to the handler means the callback runs later on the handler's thread, never
        // inline in the caller.
        handler.post {
            callback.invoke(result)
        }
    }
}
