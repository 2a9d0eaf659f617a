package vn.com.cyretro.ms_print_library

import kotlin.math.roundToInt

object PrintUtils {
    fun mm2px(mm: Int, dotPerInch: Int = PrintConstant.defaultResolution): Int {
        // The ratio is rounded before multiplying, so 203 dpi gives 8 dots per mm and 10 mm gives
        // 80, not 79.9.
        return  (dotPerInch / 25.4).roundToInt() * mm
    }
}
