/*
 * Base for printable boxes, holding an optional sticky view and whether page 0 draws it.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

import android.view.View

abstract class Box(
    var sticky: View? = null,
    var isDrawStickyAtFirstPage: Boolean = true

) {
    abstract fun isNotEmpty(): Boolean
}
