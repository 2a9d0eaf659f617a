/*
 * A row of VBox columns with fixed spacing between them.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

import android.view.View

class HBox(
    val items: List<VBox>,
    val spacing: Int = 0,
    sticky: View? = null,
    isDrawStickyAtFirstPage: Boolean = true
) : Box(sticky, isDrawStickyAtFirstPage) {

    /**
     * A row counts as non-empty only when some column holds a view; empty placeholder columns
     * alone do not count.
     */
    override fun isNotEmpty(): Boolean {
        return items.sumOf { it.items.size } > 0
    }
}
