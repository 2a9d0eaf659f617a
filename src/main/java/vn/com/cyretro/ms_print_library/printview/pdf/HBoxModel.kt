/*
 * Model for a row: VBoxModel columns, spacing and a shared sticky.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

class HBoxModel(
    val items: List<VBoxModel>,
    val spacing: Int = 0,
    sticky: Any? = null,
    isDrawStickyAtFirstPage: Boolean = true
) : BoxModel(sticky, isDrawStickyAtFirstPage)
