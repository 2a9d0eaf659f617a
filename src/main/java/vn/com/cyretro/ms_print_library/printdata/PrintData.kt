/*
 * Common shape of a print job: copy count, trailing line count and the bytes to send.
 */
package vn.com.cyretro.ms_print_library.printdata

import java.io.IOException

abstract class PrintData(val copies: Int, val bottomLine: Int) {
    @Throws(IOException::class)
    abstract fun printData(): ByteArray
}
