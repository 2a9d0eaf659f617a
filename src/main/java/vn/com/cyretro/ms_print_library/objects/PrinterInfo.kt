package vn.com.cyretro.ms_print_library.objects

import vn.com.cyretro.ms_print_library.enums.EPrinterType

/**
 * Information about a printer.
 */
open class PrinterInfo(
    /**
     * Printer Type
     */
    val type: EPrinterType,
    /**
     * address of printer
     */
    val address: String,
    /**
     * name of printer
     */
    val name: String,
    /**
     * extra information
     */
    val payload: Map<String, Any>?
) {
    /**
     * The payload map is included as is, so its entries appear in logs.
     */
    override fun toString(): String {
        return "PrinterInfo(type: $type, address: $address, name: $name, payload: $payload)"
    }
}
