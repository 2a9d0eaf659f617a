@file:JvmName("MSPrintSettingKt")

package vn.com.cyretro.ms_print_library.objects

import vn.com.cyretro.ms_print_library.PrintConstant
import vn.com.cyretro.ms_print_library.PrintUtils
import vn.com.cyretro.ms_print_library.enums.EPageType
import vn.com.cyretro.ms_print_library.enums.EPrinterType
import vn.com.cyretro.ms_print_library.enums.physicalSize

/**
 * Defaults to K80 paper, one copy and 203 as the resolution.
 */
open class MSPrintSetting(
    var printerInfo: PrinterInfo,
    /**
     * Page type of print
     */
    var pageType: EPageType = EPageType.K80,
    /**
     * number of copies
     */
    var copies: Int = 1,
    /**
     * Bill print resolution
     */
    var resolution: Int = PrintConstant.defaultResolution
)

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
