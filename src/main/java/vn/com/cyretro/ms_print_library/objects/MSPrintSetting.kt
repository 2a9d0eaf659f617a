package vn.com.cyretro.ms_print_library.objects

import vn.com.cyretro.ms_print_library.PrintConstant
import vn.com.cyretro.ms_print_library.enums.EPageType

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
