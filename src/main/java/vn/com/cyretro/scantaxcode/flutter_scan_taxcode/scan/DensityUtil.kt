/*
 * Converts between dp and px using the display density, rounding half up by adding 0.5 before
 * truncation.
 */
package vn.com.cyretro.scantaxcode.flutter_scan_taxcode.scan

import android.content.Context

object DensityUtil {
    fun dip2px(
        context: Context,
        dpValue: Double
    ): Int {
        val scale = context.resources.displayMetrics.density
        // With density 2.0, 10.3 dp gives 21.1, which becomes 21.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(
        context: Context,
        pxValue: Double
    ): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }
}
