package vn.com.cyretro.ms_print_library

/**
 * Negative result codes reported for print failures; values must stay distinct.
 */
object PrintError {
    // Error
    /** Connect to the printer error */
    const val connectError = -102
    /** Connection to the printer timed out */
    const val timeoutError = -103
    /** The printer information is incorrect. */
    const val WrongPrinterInfo = -104
    /** Unknown error */
    const val unknown = -101
}
