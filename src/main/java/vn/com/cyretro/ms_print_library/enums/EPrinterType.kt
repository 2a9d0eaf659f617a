/*
 * Maps printer-type strings to enum values; fromValue needs an exact match, so null, unknown or
 * differently cased input yields Bluetooth.
 */
package vn.com.cyretro.ms_print_library.enums

enum class EPrinterType(val rawValue: String) {
    Network("network"),
    Bluetooth("bluetooth"),
    SUN_MI("sunmi"),
    Usb("usb");

    companion object {
        fun fromValue(value: String?): EPrinterType {
            return EPrinterType.entries.firstOrNull { it.rawValue == value } ?: Bluetooth
        }
    }
}
