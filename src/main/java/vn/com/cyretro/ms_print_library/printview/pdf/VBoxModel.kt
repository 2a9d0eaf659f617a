package vn.com.cyretro.ms_print_library.printview.pdf

/**
 * [VBoxModel] holds the [items] of a vertical box
 * */
class VBoxModel(
    val items: List<Any>,
    val weight: Float = 1f,
    sticky: Any? = null,
    isDrawStickyAtFirstPage: Boolean = true
) : BoxModel(sticky, isDrawStickyAtFirstPage)
