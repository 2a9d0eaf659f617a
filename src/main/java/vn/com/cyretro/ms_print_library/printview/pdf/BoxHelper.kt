/*
 * Splits a tree of boxes into per-page pieces and draws those pieces onto a canvas. computeBox
 * takes the height still free on the current page. It measures views, keeps those that fit, and
 * returns three things: the printable part, the height it uses, and the leftover box, which is
 * null when everything fit and can be passed in again for a later page. drawBox then renders a
 * printable part at a position, using the measured sizes that computeBox left on each view, so the
 * views must be computed before they are drawn. HBox rows split column by column, and VBox columns
 * split view by view.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

import android.graphics.Canvas
import android.graphics.Rect
import android.os.CancellationSignal
import android.print.PrintDocumentAdapter
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withSave
import kotlin.math.max

object BoxHelper {
    /**
     * Splits a row of columns by running computeVBox on each column at its weighted share of the
     * width. The leftover row keeps every column, with finished ones as empty placeholders, so
     * columns keep their x positions on the next page. Returns null when the sticky or any column
     * fails or is cancelled.
     */
    private fun computeHBox(
        pageIndex: Int,
        hBox: HBox,
        pageWidth: Int,
        pageHeight: Int,
        remainHeight: Int,
        cancellationSignal: CancellationSignal?,
        callback: PrintDocumentAdapter.LayoutResultCallback?
    ): Triple<HBox, Int, HBox?>? {
        // Gaps sit only between columns, so n columns have n - 1 gaps.
        val totalSpacing = hBox.spacing * (hBox.items.size - 1)
        val printableBoxes = mutableListOf<VBox>()
        val nextBoxes = mutableListOf<VBox>()
        val totalWeight = hBox.items.sumOf { it.weight.toDouble() }.toFloat()

        var actualHeight = 0

        // Measures at exactly pageWidth. MATCH_PARENT and WRAP_CONTENT heights are measured
        // unconstrained, and a fixed height is measured exactly.
        fun measureView(view: View) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
                if (view.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    View.MeasureSpec.makeMeasureSpec(view.layoutParams.height, View.MeasureSpec.UNSPECIFIED)
                } else {
                    View.MeasureSpec.makeMeasureSpec(view.layoutParams.height, View.MeasureSpec.EXACTLY)
                }
            )
        }

        // On page 0 the sticky is skipped when isDrawStickyAtFirstPage is false, and every later
        // page includes it. A sticky taller than the page fails the layout.
        val sticky = if (pageIndex != 0 || hBox.isDrawStickyAtFirstPage) hBox.sticky else null
        if (sticky != null) {
            measureView(sticky)
            if (sticky.measuredHeight > pageHeight) {
                callback?.onLayoutFailed("Có lỗi xảy ra")
                return null
            }
            actualHeight += sticky.measuredHeight
        }
        val stickyHeight = actualHeight

        // Worked example: pageWidth 620, spacing 10 and weights 1, 1, 2 give totalSpacing 20,
        // totalWeight 4 and cell widths 150, 150 and 300. The toInt truncation can leave a few
        // pixels unused.
        hBox.items.forEach { vBox ->
            val cellWidth = (vBox.weight * (pageWidth - totalSpacing) / totalWeight).toInt()
            // Each column gets the page and the height left below the sticky. The reported height
            // is the sticky height plus the tallest column. A null column result aborts the whole
            // row.
            computeVBox(pageIndex, vBox, cellWidth, pageHeight - stickyHeight, remainHeight - stickyHeight, cancellationSignal, callback)?.let { (printableVBox, maxHeightVBox, nextVBox) ->
                actualHeight = max(actualHeight, stickyHeight + maxHeightVBox)
                // An empty column still records its width so drawHBox can step past it.
                if (printableVBox.isNotEmpty().not()) {
                    printableVBox.emptyWidth = cellWidth
                }
                printableBoxes.add(printableVBox)
                // A fully placed column is carried forward as an empty VBox with the same weight,
                // sticky and width, which keeps the column layout on the following page.
                if (nextVBox == null) {
                    nextBoxes.add(
                        VBox(
                            emptyList(),
                            vBox.weight,
                            vBox.sticky
                        ).apply { emptyWidth = cellWidth })
                } else {
                    nextBoxes.add(nextVBox)
                }
            } ?: run {
                return null
            }
        }
        // Each successful column adds a box, so only a row with no columns reaches here with an
        // empty list, and it reports height 0.
        if (printableBoxes.isEmpty()) {
            actualHeight = 0
        }
        // The leftover row exists only while some column still has views.
        val nextHBox = if (nextBoxes.sumOf { it.items.size } > 0) {
            HBox(nextBoxes, hBox.spacing, hBox.sticky, isDrawStickyAtFirstPage = hBox.isDrawStickyAtFirstPage)
        } else null
        // The printable row keeps the original sticky and flag, so drawHBox applies the same
        // first-page rule.
        return Triple(HBox(printableBoxes, hBox.spacing, hBox.sticky, isDrawStickyAtFirstPage = hBox.isDrawStickyAtFirstPage), actualHeight, nextHBox)
    }

    /**
     * Fills a column greedily from the top, taking views in order while the running height, sticky
     * included, stays within remainHeight. The first view that does not fit, and every view after
     * it, form the leftover. Example: remainHeight 500, sticky 50 and views of 200, 200 and 100
     * give 250, then 450; adding the third makes 550, which exceeds 500, so it is left over and
     * the height is 450.
     */
    private fun computeVBox(
        pageIndex: Int,
        vBox: VBox,
        pageWidth: Int,
        pageHeight: Int,
        remainHeight: Int,
        cancellationSignal: CancellationSignal?,
        callback: PrintDocumentAdapter.LayoutResultCallback?
    ): Triple<VBox, Int, VBox?>? {
        var actualHeight = 0
        val printableViews = mutableListOf<View>()

        // Same rule as in computeHBox, but measured against the column width passed in.
        fun measureView(view: View) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
                if (view.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT || view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    View.MeasureSpec.makeMeasureSpec(view.layoutParams.height, View.MeasureSpec.UNSPECIFIED)
                } else {
                    View.MeasureSpec.makeMeasureSpec(view.layoutParams.height, View.MeasureSpec.EXACTLY)
                }
            )
        }

        val viewRemain = mutableListOf<View>()
        val viewList: List<View> = vBox.items

        // Same first-page rule as for rows.
        val sticky = if (pageIndex != 0 || vBox.isDrawStickyAtFirstPage) vBox.sticky else null
        if (sticky != null) {
            measureView(sticky)
            if (sticky.measuredHeight > pageHeight) {
                callback?.onLayoutFailed("Có lỗi xảy ra")
                return null
            }
            actualHeight += sticky.measuredHeight
        }

        for ((index, view) in viewList.withIndex()) {
            // Cancellation is checked before each view; when it is set, onLayoutCancelled is
            // reported and null is returned.
            if (cancellationSignal?.isCanceled == true) {
                callback?.onLayoutCancelled()
                return null
            }
            // The view's layout params are overwritten with the column width, so the view keeps
            // that width after this call.
            view.layoutParams.width = pageWidth
            measureView(view)
            // A single view taller than a page below the sticky can never be placed.
            if (view.measuredHeight > pageHeight - (sticky?.measuredHeight ?: 0)) {
                callback?.onLayoutFailed("Có lỗi xảy ra")
                return null
            }
            val currentHeight = actualHeight + view.measuredHeight
            if (currentHeight <= remainHeight) {
                actualHeight = currentHeight
                printableViews.add(view)
            } else {
                // Order is kept: once one view overflows, no later, shorter view is tried.
                viewRemain.addAll(viewList.subList(index, viewList.size))
                break
            }
        }
        // When no view fits, height 0 is reported even if a sticky was measured, so the sticky's
        // height is not counted.
        if (printableViews.isEmpty()) {
            actualHeight = 0
        }
        // Both pieces keep the sticky, weight and first-page flag, and the leftover is null when
        // every view fitted.
        return Triple(
            VBox(printableViews, vBox.weight, vBox.sticky, isDrawStickyAtFirstPage = vBox.isDrawStickyAtFirstPage),
            actualHeight,
            if (viewRemain.isNotEmpty()) VBox(viewRemain, vBox.weight, vBox.sticky, isDrawStickyAtFirstPage = vBox.isDrawStickyAtFirstPage) else null
        )
    }

    /**
     * Draws the sticky at (left, top), then the columns side by side, each starting below it. The
     * returned bounds are sticky height plus tallest column high.
     */
    private fun drawHBox(
        pageIndex: Int,
        hBox: HBox,
        canvas: Canvas,
        top: Float = 0F,
        left: Float = 0F,
        cancellationSignal: CancellationSignal?,
        callback: PrintDocumentAdapter.WriteResultCallback?
    ): Rect {
        var actualHeight = 0
        var stickyHeight = 0
        var stickyWidth = 0
        var actualWidth = 0

        // Same first-page rule as in layout.
        val sticky = if (pageIndex != 0 || hBox.isDrawStickyAtFirstPage) hBox.sticky else null
        if (sticky != null) {
            // withSave restores the canvas after each draw, so every translate starts from the
            // untranslated canvas.
            canvas.withSave {
                translate(left, top)
                sticky.layout(0, 0, sticky.measuredWidth, sticky.measuredHeight)
                sticky.draw(this)
                stickyWidth = sticky.measuredWidth
                stickyHeight = sticky.measuredHeight
            }
        }

        // actualWidth is the running x offset of the next column, including spacing.
        hBox.items.forEachIndexed { index, vBox ->
            val linePadding = if (index == hBox.items.lastIndex) 0 else hBox.spacing
            // Empty placeholder columns draw nothing but still advance x by their emptyWidth,
            // which keeps later columns aligned with earlier pages.
            if (vBox.isNotEmpty().not()) {
                actualWidth += vBox.emptyWidth + linePadding
                return@forEachIndexed
            }
            val rect = drawVBox(pageIndex, vBox, canvas, top + stickyHeight, left + actualWidth, cancellationSignal, callback)
            // The column that saw the cancellation has told the callback; the rest are not drawn.
            if (cancellationSignal?.isCanceled == true) return Rect()
            actualWidth += rect.width() + linePadding
            actualHeight = max(actualHeight, rect.height())
        }
        // The width is the wider of the sticky and the columns; for example, columns of 150, 150
        // and 300 with spacing 10 give 620.
        return Rect(left.toInt(), top.toInt(), (left + max(stickyWidth, actualWidth)).toInt(), (top + stickyHeight + actualHeight).toInt())
    }

    /**
     * Draws the sticky, then stacks each view below it, laying each out at the size measured in
     * layout. Returns the occupied bounds starting at (left, top).
     */
    private fun drawVBox(
        pageIndex: Int,
        vBox: VBox,
        canvas: Canvas,
        top: Float = 0F,
        left: Float = 0F,
        cancellationSignal: CancellationSignal?,
        callback: PrintDocumentAdapter.WriteResultCallback?
    ): Rect {
        var width = 0
        var height = 0

        val sticky = if (pageIndex != 0 || vBox.isDrawStickyAtFirstPage) vBox.sticky else null
        if (sticky != null) {
            canvas.withSave {
                translate(left, top)
                sticky.layout(0, 0, sticky.measuredWidth, sticky.measuredHeight)
                sticky.draw(this)
                height += sticky.measuredHeight
                width = max(width, sticky.measuredWidth)
            }
        }

        // On cancellation, onWriteCancelled is reported and an empty Rect is returned; drawHBox
        // then stops by checking the same signal.
        vBox.items.forEachIndexed { _, view ->
            if (cancellationSignal?.isCanceled == true) {
                callback?.onWriteCancelled()
                return Rect()
            }
            canvas.withSave {
                translate(left, top + height)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                view.draw(this)
                height += view.measuredHeight
                width = max(width, view.measuredWidth)
            }
        }
        return Rect(left.toInt(), top.toInt(), (left + width).toInt(), (top + height).toInt())
    }

    /**
     * Entry point for layout. It dispatches on the concrete type and returns null on failure, on
     * cancellation and for any other Box subclass. The Int is the height used on the page.
     */
    fun computeBox(
        pageIndex: Int,
        box: Box,
        pageWidth: Int,
        pageHeight: Int,
        remainHeight: Int,
        cancellationSignal: CancellationSignal?,
        callback: PrintDocumentAdapter.LayoutResultCallback?
    ): Triple<Box, Int, Box?>? {
        return when (box) {
            is VBox -> computeVBox(pageIndex, box, pageWidth, pageHeight, remainHeight, cancellationSignal, callback)
            is HBox -> computeHBox(pageIndex, box, pageWidth, pageHeight, remainHeight, cancellationSignal, callback)
            else -> null
        }
    }

    /**
     * Entry point for drawing; any other Box subclass draws nothing and returns an empty Rect.
     */
    fun drawBox(
        pageIndex: Int,
        box: Box,
        canvas: Canvas,
        top: Float = 0F,
        left: Float = 0F,
        cancellationSignal: CancellationSignal?,
        callback: PrintDocumentAdapter.WriteResultCallback?
    ): Rect {
        return when (box) {
            is VBox -> drawVBox(pageIndex, box, canvas, top, left, cancellationSignal, callback)
            is HBox -> drawHBox(pageIndex, box, canvas, top, left, cancellationSignal, callback)
            else -> Rect()
        }
    }
}
