@file:JvmName("MSPrintSettingKt")

package vn.com.cyretro.ms_print_library.objects

import vn.com.cyretro.ms_print_library.PrintUtils
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.enums.physicalSize

/**
 * Page width in pixels for the page type and resolution
 */
fun MSPrintSetting.getWidthByPageType(): Int {
    // The width comes from the page type's physical size in millimetres converted at the setting's
    // resolution.
    return PrintUtils.mm2px(this.pageType.physicalSize, this.resolution)
}

fun MSPrintSetting.isUSB(): Boolean {
    return this.printerInfo.type == EPrinterType.Usb
}

/**
 * Check if the current print setting object is valid
 */
fun MSPrintSetting.isValid(): Boolean {
    // Only the address is checked; type and name are not part of validity.
    return this.printerInfo.address.isNotEmpty()
}
