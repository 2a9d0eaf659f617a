/*
 * Holds one vertical box's item views, weight and optional sticky view for paging.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

import android.view.View

/**
 * [VBox] stacks its [items] vertically
 * */
class VBox(
    val items: List<View>,
    val weight: Float = 1f,
    sticky: View? = null,
    isDrawStickyAtFirstPage: Boolean = true,
) : Box(sticky, isDrawStickyAtFirstPage) {
    /**
     * The adapter skips paging for an empty box and never places one on a page.
     */
    override fun isNotEmpty(): Boolean = items.isNotEmpty()
    var emptyWidth: Int = 0
}
