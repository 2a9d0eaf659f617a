/*
 * Base model holding an untyped sticky and its first-page flag.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

open class BoxModel(
    var sticky: Any? = null,
    var isDrawStickyAtFirstPage: Boolean = true
)
