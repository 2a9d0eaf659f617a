/*
 * Exception that carries only a message, which may be null.
 */
package vn.com.cyretro.ms_print_library.driver

class MSPrintException (message: String?) : Exception(message) {
}
