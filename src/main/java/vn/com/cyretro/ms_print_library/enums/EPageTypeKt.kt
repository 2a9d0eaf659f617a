@file:JvmName("EPageTypeKt")

package vn.com.cyretro.ms_print_library.enums

/**
 * Usable print width is the nominal width minus 8, e.g. K80 gives 72.
 */
val EPageType.physicalSize: Int get() {
    val size = when(this) {
        EPageType.K58 -> 56
        EPageType.K80 -> 80
        EPageType.A5 -> 210
        EPageType.A6 -> 148
    }
    return size - 8
}
