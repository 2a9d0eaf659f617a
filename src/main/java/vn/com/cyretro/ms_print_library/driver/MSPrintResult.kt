/*
 * Result of a driver call: Success with an optional payload, or Error with a PrintError code
 * (unknown by default) and an optional payload.
 */
package vn.com.cyretro.ms_print_library.driver

import vn.com.cyretro.ms_print_library.PrintError

sealed class MSPrintResult {
    class Success(val payload : Any? = null) : MSPrintResult()
    class Error(val code : Int = PrintError.unknown, val payload : Any? = null) : MSPrintResult()
}
