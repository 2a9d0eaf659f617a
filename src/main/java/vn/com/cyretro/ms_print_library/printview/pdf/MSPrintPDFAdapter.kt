@file:JvmName("MSPrintPDFAdapterKt")

package vn.com.cyretro.ms_print_library.printview.pdf

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import java.io.FileOutputStream

import vn.com.cyretro.ms_print_library.printview.normal.BinderForPrintTypePool
import vn.com.cyretro.ms_print_library.printview.normal.ItemViewBinderForPrint
import vn.com.cyretro.ms_print_library.printview.normal.ViewBinderForPrintLinker

/**
 * Print adapter for custom pdf document
 * [leftInset] and [topInset] can help your print content is in center.
 * */
class MSPrintPDFAdapter(
    private val context: Context,
    private val items: List<BoxModel>,
    private val resolution: Int,
    private val mediaSize: PrintAttributes.MediaSize,
    private val isFixSize: Boolean,
) : PrintDocumentAdapter() {

    /**
     * Header view drawn at the top of every page
     * It is drawn on the first page only when [isDrawHeaderAtFirstPage] is true
     * */
    var headerView: View? = null

    /**
     * Identify is header will be displayed at first page
     * [isDrawHeaderAtFirstPage] will be ignored if [headerView] is null.
     * */
    var isDrawHeaderAtFirstPage: Boolean = false

    /**
     * Footer view drawn at the bottom of every page when the document has more than one page
     * [PDFFooterView.bind] receives the current page number and the total page count
     * */
    var footerView: PDFFooterView? = null

    /**
     * Page padding, default is 16
     * */
    var padding = 16

    /**
     * This variable helps to your printing content is in center when [isFixSize] is true
     * */
    var leftInset: Int = 0

    /**
     * This variable helps to your print content is in center when [isFixSize] is true
     * */
    var topInset: Int = 0

    /**
     * Replaced with the newly built document at the end of every successful layout, then closed
     * and cleared after each write; a later write of the same layout builds a new one from
     * [mAttributes].
     */
    private var mPdfDocument: MSPdfDocument? = null
    private var mAttributes: PrintAttributes? = null
    /**
     * Rebuilt from scratch by every layout, so binders run again for each change of print
     * attributes.
     */
    private var mCacheViewList = mutableListOf<Box>()
    /**
     * Maps page index to the boxes drawn on it; the write step iterates this map's keys, so its
     * size is the total page count.
     */
    private var mDisplayPageData = HashMap<Int, MutableList<Box>>()
    private var mTypePool: BinderForPrintTypePool = BinderForPrintTypePool()

    /**
     * Create the views for all box models.
     * */
    private fun allocateResource() {
        // Cleared first so that repeated layouts do not append duplicate boxes.
        mCacheViewList.clear()
        // Throwaway parent handed to binders for inflating layout params; it is never attached to
        // a window.
        val parent = LinearLayout(context)
        val data = mutableListOf<Box>()
        for (item in items) {
            when (item) {
                is VBoxModel -> data.add(item.toVBox(parent))
                is HBoxModel -> data.add(item.toHBox(parent))
            }
        }
        mCacheViewList.addAll(data)

    }

    /**
     * Binder is chosen by the runtime type of the item, so each item type needs a registered
     * binder before layout.
     */
    private fun <T : Any> getItemView(item: T, root: ViewGroup): View {
        val binder = mTypePool.getBinder<T>(item)
        val view = binder.onCreateView(root)
        binder.onBindView(view, item)
        return view
    }

    /**
     * Measure width and height for [View]
     * */
    private fun measure(view: View, width: Int) {
        // A view built in code may have no layout params yet; it gets the ones a parent would give it.
        if (view.layoutParams == null) view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            if (view.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT
                && view.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
            ) {
                // A fixed height in the layout params is honoured exactly, so such a view never
                // grows to fit its content.
                View.MeasureSpec.makeMeasureSpec(
                    view.layoutParams.height,
                    View.MeasureSpec.EXACTLY
                )
            } else {
                // Match or wrap heights are measured unbounded, letting content set its own
                // height; the size passed with UNSPECIFIED is ignored.
                View.MeasureSpec.makeMeasureSpec(
                    view.layoutParams.height,
                    View.MeasureSpec.UNSPECIFIED
                )
            }
        )
    }

    /**
     * Recalculate paging when the size is changed
     * */
    private fun onRefreshLayout(
        pageWidth: Int,
        pageHeight: Int,
        listBox: MutableList<Box>,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?
    ): HashMap<Int, MutableList<Box>>? {
        //region ========== Measure Header View ==========
        headerView?.apply {
            measure(this, pageWidth)
        }
        //endregion

        //region ========== Measure Footer View ==========
        footerView?.apply {
            measure(this, pageWidth)
        }
        //endregion
        var pageIndex = 0
        // The write step draws the header on every later page, and on the first page only when
        // [isDrawHeaderAtFirstPage] is true, so only the first page may go without its space.
        val headerHeight = headerView?.measuredHeight ?: 0
        val footHeight = footerView?.measuredHeight ?: 0
        val headerAndFooterHeight = headerHeight + footHeight
        // Running count of height used on the current page, starting with the header and footer
        // reservation.
        var heightUsed = if (isDrawHeaderAtFirstPage) headerAndFooterHeight else footHeight
        val pages = HashMap<Int, MutableList<Box>>()
        listBox.forEach { topBox ->
            if (topBox.isNotEmpty()) {
                var nextBox: Box? = topBox
                while (nextBox != null) {
                    // Checked before each chunk, so a long box can be cancelled partway through
                    // paging.
                    if (cancellationSignal?.isCanceled == true) {
                        callback?.onLayoutCancelled()
                        return null
                    }
                    // Each call fills what remains of the current page and returns the leftover
                    // part of the box as next, or null once the box fits completely.
                    BoxHelper.computeBox(
                        pageIndex = pageIndex,
                        box = nextBox,
                        pageWidth = pageWidth,
                        pageHeight = pageHeight,
                        remainHeight = pageHeight - heightUsed,
                        cancellationSignal = cancellationSignal,
                        callback = callback
                    )?.let { item ->
                        val (box, usedH, next) = item
                        nextBox = next
                        // Tạo danh sách box cho trang hiện tại nếu chưa có
                        if (pages[pageIndex] == null) {
                            pages[pageIndex] = mutableListOf()
                        }
                        // The used height is added before the empty-page check below.
                        heightUsed += usedH
                        //Catch exception không tạo ra việc chứa Header và Footer view
                        if (topBox.isNotEmpty()
                            && pageIndex != 0
                            && heightUsed == headerAndFooterHeight
                        ) {
                            // If a non-empty box used no height on a page after the first, the box
                            // cannot fit beside the header and footer, and paging would loop
                            // forever on it, so layout fails here.
                            callback?.onLayoutFailed("Có lỗi xảy ra")
                            return null
                        }
                        if (box.isNotEmpty()) {
                            // Empty chunks are skipped, but the page entry is still created, so a
                            // page may end up with no boxes.
                            pages[pageIndex]?.add(box)
                        }
                        // Ngay tới đây là đã xác định được rằng trang pdf đã đủ
                        // Tạo một trang mới
                        if (nextBox != null) {
                            // Leftover content always starts a new page, which resets the budget
                            // to the header and footer reservation.
                            pageIndex += 1
                            heightUsed = headerAndFooterHeight
                        }
                    } ?: run {
                        // A null result from computeBox is taken to mean that it already reported
                        // cancel or failure through the callback.
                        return null
                    }
                }
            }
        }
        return pages
    }

    /**
     * Convert horizontal box model to horizontal box view
     * */
    private fun HBoxModel.toHBox(parent: ViewGroup): HBox {
        val vBoxList = this.items
            .map { it.toVBox(parent) }
            .toMutableList()
        val spacing = this.spacing
        val sticky = this.sticky?.run {
            getItemView(this, parent)
        }
        val isDrawStickyAtFirstPage = this.isDrawStickyAtFirstPage
        return HBox(vBoxList, spacing, sticky, isDrawStickyAtFirstPage)
    }

    /**
     * Convert vertical box model to vertical box view
     * */
    private fun VBoxModel.toVBox(parent: ViewGroup): VBox {
        val viewList = this.items
            .map { item -> getItemView(item, parent) }
            .toMutableList()
        val weight = this.weight
        val sticky = this.sticky?.run {
            getItemView(this, parent)
        }
        val isDrawStickyAtFirstPage = this.isDrawStickyAtFirstPage
        return VBox(viewList, weight, sticky, isDrawStickyAtFirstPage)
    }

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?,
        extras: Bundle?
    ) {
        try {
            // Views are created before the size is known, because measuring happens later in
            // paging.
            allocateResource()
            //region ========== Đã đủ dữ liệu cần thiết ==========
            val doc = MSPdfDocument(newAttributes, resolution)
            mDisplayPageData.clear()
            //region ========== Tính toán lại kích thước cho khớp khi người dùng đổi khổ giấy hoặc cách đặt ==========
            var pageHeight: Int
            var pageWidth: Int
            mediaSize.let {
                pageWidth = doc.pageWidth
                pageHeight = doc.pageHeight
                if (isFixSize) {
                    // With a fixed size the content area comes from the adapter's own media size,
                    // for example 8.27in × 300dpi = 2481px, rather than from the size the printer
                    // picked.
                    pageWidth =
                        ((mediaSize.widthMils / 1000f) * resolution).toInt()
                    pageHeight =
                        ((mediaSize.heightMils / 1000f) * resolution).toInt()
                    if (mediaSize.isPortrait) {
                        // In portrait the content is centred horizontally, for example (2550 -
                        // 2481) / 2 = 34px.
                        leftInset = (doc.pageWidth - pageWidth) / 2
                        topInset = 0
                    } else {
                        // In landscape the content is centred both ways.
                        leftInset = (doc.pageWidth - pageWidth) / 2
                        topInset = (doc.pageHeight - pageHeight) / 2
                    }
                }
            }
            //endregion

            //region ========== Bắt đầu tính toán lại paging trước khi thực hiện in ==========
            onRefreshLayout(
                pageWidth - padding * 2,
                pageHeight - padding * 2,
                mCacheViewList,
                cancellationSignal,
                callback
            )?.let { pages ->
                mDisplayPageData = pages
            } ?: run {
                // Layout failure or cancel has already been reported inside paging.
                doc.close()
                return
            }
            //endregion
            //endregion

            //region ========== Thay thế document ==========
            mPdfDocument?.close()
            mPdfDocument = doc
            mAttributes = newAttributes
            //endregion
            if (cancellationSignal?.isCanceled == true) {
                // The page map is cleared so that a cancelled layout is not written out.
                mDisplayPageData.clear()
                callback?.onLayoutCancelled()
                return
            }
            //region ========== Đây là Summary của kích thước data ==========
            val info = PrintDocumentInfo.Builder("print_output.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build()
            // Always reports the content as changed, which makes the framework call write again.
            callback?.onLayoutFinished(info, true)
            //endregion

        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onLayoutFailed(e.toString())
        }


    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback?
    ) {

        try {
            if (mPdfDocument == null) mPdfDocument = mAttributes?.let { MSPdfDocument(it, resolution) }
            mPdfDocument?.apply {
                mDisplayPageData.keys.forEach { pageIndex ->
                    val boxData = mDisplayPageData[pageIndex]
                    // Page indexes come from the map keys, which run from 0 upward with no gaps.
                    val page = startPage(pageIndex)
                    // Every page starts at the padding plus the inset that layout computed.
                    var lastXPoint = padding + leftInset.toFloat()
                    var lastYPoint = padding + topInset.toFloat()

                    //region ========== Vẽ bắt đầu lên trang PDF và pages khác 0, tiến hành vẽ Header View vào trang PDF ==========
                    headerView?.let { view ->
                        if (pageIndex != 0 || isDrawHeaderAtFirstPage) {
                            val canvas = page.canvas
                            val id = canvas.save()
                            canvas.translate(lastXPoint, lastYPoint)
                            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                            view.draw(canvas)
                            canvas.restoreToCount(id)
                            lastYPoint += view.measuredHeight
                        }
                    }
                    //endregion
                    boxData?.forEach { box ->
                        if (cancellationSignal?.isCanceled == true) {
                            callback?.onWriteCancelled()
                            // Returns without finishing the page, but the finally block below
                            // still closes the document.
                            return@onWrite
                        }
                        val rect = BoxHelper.drawBox(
                            pageIndex = pageIndex,
                            box = box,
                            canvas = page.canvas,
                            top = lastYPoint,
                            left = lastXPoint,
                            cancellationSignal = cancellationSignal,
                            callback = callback
                        )
                        // Boxes stack top to bottom using the height each draw reports.
                        lastYPoint += rect.height()
                    }
                    //region ========== Vẽ bắt đầu lên trang PDF và số pages trong data lớn hơn 1, tiến hành vẽ footer view vào trang PDF ==========
                    if (mDisplayPageData.keys.size > 1) {
                        footerView?.apply {
                            // The footer is pinned to the page bottom no matter how much content
                            // is on the page; with a fixed size it sits at the bottom of the fixed
                            // area instead.
                            val top = (page.canvas.height - measuredHeight).toFloat()
                            lastYPoint = if (isFixSize) {
                                (((mediaSize.heightMils / 1000f) * resolution).toInt() + topInset - measuredHeight).toFloat()
                            } else {
                                top
                            }
                            // Page numbers passed to the footer are 1-based.
                            bind(pageIndex + 1, mDisplayPageData.keys.size)
                            val id = page.canvas.save()
                            page.canvas.translate(lastXPoint, lastYPoint)
                            layout(0, 0, measuredWidth, measuredHeight)
                            draw(page.canvas)
                            page.canvas.restoreToCount(id)
                            lastYPoint += measuredHeight
                        }
                    }
                    //endregion
                    finishPage(page)
                }
                // The document is written only after all pages are finished.
                writeTo(FileOutputStream(destination.fileDescriptor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onWriteFailed(e.toString())
            return
        } finally {
            // Runs on success, failure and cancel alike; the next write builds a new document.
            mPdfDocument?.close()
            mPdfDocument = null
        }
        callback?.apply {
            try {
                // Reports all pages, whatever range was requested.
                onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Register binder for object type [T]
     * */
    fun <T> register(clazz: Class<T>, binder: ItemViewBinderForPrint<T>) {
        mTypePool.register(clazz, binder)
    }

    /**
     * Register binder for object type [T]
     * */
    fun <T> register(
        clazz: Class<T>, linker: ViewBinderForPrintLinker<T>,
        vararg binders: ItemViewBinderForPrint<T>
    ) {
        mTypePool.register(clazz, linker, *binders)
    }


}

/**
 * Register binder for object type [T]
 * */
inline fun <reified T : Any> MSPrintPDFAdapter.register( binder: ItemViewBinderForPrint<T>) {
    // The reified type lets the caller skip passing the class, for example register(myBinder).
    register(T::class.java, binder)
}

/**
 * Register binder for object type [T]
 * */
inline fun <reified T : Any> MSPrintPDFAdapter.register(
    linker: ViewBinderForPrintLinker<T>,
    vararg binders: ItemViewBinderForPrint<T>
) {
    // Same as above for the form that picks among several binders through a linker.
    register(T::class.java, linker, *binders)
}
