/*
 * Abstract footer view; the adapter measures it to page width, then, for multi-page documents,
 * calls bind with the one-based page number and total before drawing each page.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class PDFFooterView : View {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    abstract fun bind(currentPage: Int, totalPage: Int)
}
