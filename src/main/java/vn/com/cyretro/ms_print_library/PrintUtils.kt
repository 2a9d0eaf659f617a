/*
 * Converts millimetres to printer dots. Adds typed Parcelable readers for Intent and Bundle that
 * choose the class-checked getter on API 33 and later, and the older getter below it.
 */
@file:JvmName("PrintUtilsKt")

package vn.com.cyretro.ms_print_library

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlin.math.roundToInt

object PrintUtils {
    fun mm2px(mm: Int, dotPerInch: Int = PrintConstant.defaultResolution): Int {
        // The dots-per-mm value is rounded before the multiplication: 203/25.4 ≈ 7.99 becomes 8,
        // so 58 mm gives 464.
        return  (dotPerInch / 25.4).roundToInt() * mm
    }
}

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        getParcelableExtra(key)
    }
}

inline fun <reified T: Parcelable> Bundle.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable(key)
    }
}
