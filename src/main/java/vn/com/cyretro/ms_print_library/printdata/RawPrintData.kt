/*
 * Wraps bytes prepared elsewhere; printData returns that same array without building anything.
 */
package vn.com.cyretro.ms_print_library.printdata

class RawPrintData(private val data: ByteArray, copies: Int, bottomLine: Int) :
    PrintData(copies, bottomLine) {
    override fun printData(): ByteArray {
        return data
    }
}
