/*
 * Shared print defaults: a resolution of 203 dots per inch and a bitmap height cap of 24.
 */
package vn.com.cyretro.ms_print_library

object PrintConstant {
    const val defaultResolution: Int = 203
    const val maxBitmapHeight: Int = 24
}
