/*
 * Tests the print views: MISAPrintListView binding mixed items through registered binders and
 * drawing them to bitmaps, and MSPrintPDFAdapter paging boxes of rows into a PDF through
 * PrintController and the shadowed spooler. TextBinder builds each row as a white TextView of a
 * set height with black text, so hasText finds rows by their dark pixels. printRows points the
 * spooler at a fresh file, builds an A5, 72 dpi adapter with a blue 30-pixel header and an
 * optional footer, and starts the job. The tests then read the shadows' pages and flags right
 * after it returns.
 */
package vn.com.cyretro.ms_print_library

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import vn.com.cyretro.ms_print_library.executor.PrintController
import vn.com.cyretro.ms_print_library.objects.PrintDocumentJob
import vn.com.cyretro.ms_print_library.printview.normal.ItemViewBinderForPrint
import vn.com.cyretro.ms_print_library.printview.normal.MISAPrintListView
import vn.com.cyretro.ms_print_library.printview.normal.ViewBinderForPrintLinker
import vn.com.cyretro.ms_print_library.printview.normal.register
import vn.com.cyretro.ms_print_library.printview.pdf.BoxModel
import vn.com.cyretro.ms_print_library.printview.pdf.HBoxModel
import vn.com.cyretro.ms_print_library.printview.pdf.MSPrintPDFAdapter
import vn.com.cyretro.ms_print_library.printview.pdf.PDFFooterView
import vn.com.cyretro.ms_print_library.printview.pdf.VBoxModel
import vn.com.cyretro.ms_print_library.printview.pdf.register

/** Print views: the list view drawn to bitmaps, and the paged PDF adapter through the print system. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [BitmapPdfDocumentShadow::class, PrintSpoolerShadow::class])
class PrintViewTest {
    /**
     * A new temporary folder per test holds the spooler output and the rewritten PDF.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // A real activity, so views get a themed context.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Rows are 40 high unless given a height; big only steers the linker in the list view test.
     */
    class Row(val text: String, val big: Boolean = false, val height: Int = 40)

    /** A binder building a white text line of a fixed height in code. */
    open class TextBinder<T>(private val height: (T) -> Int) : ItemViewBinderForPrint<T>() {
        /**
         * 0 because onCreateView builds the view in code.
         */
        override val layoutID = 0
        override fun onCreateView(parent: ViewGroup): View = TextView(parent.context).apply {
            setBackgroundColor(Color.WHITE)
            setTextColor(Color.BLACK)
            textSize = 16f
            // The height of 0 is a placeholder; onBindView sets the real one for each item.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }

        override fun onBindView(view: View, item: T) {
            (view as TextView).text = item.toString()
            // The lambda may also return WRAP_CONTENT, as at 720.
            view.layoutParams.height = height(item)
        }
    }

    /**
     * Fixed heights of 50 and 20, whatever the Row's own height.
     */
    class BigBinder : TextBinder<Row>({ 50 })
    class SmallBinder : TextBinder<Row>({ 20 })

    /**
     * Any pixel with red below 100 counts; blue and green have a red of 0 too, so callers crop to
     * regions without the header or footer.
     */
    private fun Bitmap.hasText() = (0 until width).any { x -> (0 until height).any { y -> Color.red(getPixel(x, y)) < 100 } }

    @Test
    fun listViewStacksItemsOfTwoTypesWithALinkerChoosingTheBinder() {
        val view = MISAPrintListView(activity)
        view.register(TextBinder<String> { 30 })
        // The linker maps each Row to one of the two binders registered with it: big rows to
        // BigBinder, the rest to SmallBinder.
        view.register(object : ViewBinderForPrintLinker<Row> {
            override fun index(item: Row) = if (item.big) BigBinder::class.java else SmallBinder::class.java
        }, BigBinder(), SmallBinder())
        // A String at 30 and Rows at 50 and 20 stack to 100 pixels, as 711 and 714 check.
        view.bindData(listOf("Hóa đơn", Row("Tổng", big = true), Row("Cảm ơn")))

        val whole = view.drawBitmap(200)!!
        assertEquals(200 to 100, whole.width to whole.height)
        val items = view.getListBitmap(200)
        assertEquals(listOf(30, 50, 20), items.map { it.height })
        assertTrue(items.all { it.width == 200 && it.hasText() })
        // A Double has no registered binder, so binding it throws.
        assertThrows(Exception::class.java) { view.bindData(listOf(1.5)) }

        // Measured before any layout, wrapping children take the width the view is given.
        val wrapping = MISAPrintListView(activity).apply {
            register(TextBinder<String> { ViewGroup.LayoutParams.WRAP_CONTENT })
            bindData(listOf("Hóa đơn bán hàng"))
            // A height spec of 0 is UNSPECIFIED with size 0, so only the width constrains the
            // measure.
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0)
        }
        assertEquals(wrapping.drawBitmap(200)!!.height, wrapping.measuredHeight)
    }

    class Footer(context: Context) : PDFFooterView(context) {
        /**
         * Records each bind call as (page, total).
         */
        val bound = mutableListOf<Pair<Int, Int>>()
        override fun bind(currentPage: Int, totalPage: Int) {
            bound += currentPage to totalPage
        }
    }

    /**
     * By default all rows go into one VBox.
     */
    private fun printRows(rows: List<Row>, footer: PDFFooterView? = null, boxes: List<BoxModel> = listOf(VBoxModel(rows))): MSPrintPDFAdapter {
        PrintSpoolerShadow.output = folder.newFile()
        val adapter = MSPrintPDFAdapter(activity, boxes, 72, PrintAttributes.MediaSize.ISO_A5, false)
        adapter.register(TextBinder<Row> { it.height })
        adapter.headerView = View(activity).apply {
            setBackgroundColor(Color.BLUE)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30)
        }
        adapter.footerView = footer
        PrintController.initialize(activity)
        // The job reaches PrintSpoolerShadow, which lays out and writes the adapter in turn.
        PrintController.print(PrintDocumentJob("1", "Hóa đơn", 72, adapter))
        return adapter
    }

    @Test
    fun pdfAdapterPagesThirtyRowsWithHeaderAndFooter() {
        val footer = Footer(activity).apply {
            setBackgroundColor(Color.GREEN)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30)
        }
        // 30 rows of 40: a page has 595 - 32 - 30 = 533 pixels, which holds 13 rows, or 12 once
        // the 30-pixel header takes its share, so 13 + 12 + 5 make three pages.
        val adapter = printRows(List(30) { Row("Dòng ${it + 1}") }, footer)

        val attributes = PrintSpoolerShadow.lastAttributes!!
        assertEquals(PrintAttributes.MediaSize.ISO_A5, attributes.mediaSize)
        // The job is sent in monochrome.
        assertEquals(PrintAttributes.COLOR_MODE_MONOCHROME, attributes.colorMode)
        assertTrue(PrintSpoolerShadow.written)
        // A5 at 72 dpi is 419 x 595; less 16 padding each side and the 30 footer, 13 rows of 40 fit a page.
        assertEquals(3, Loader.loadPDF(PrintSpoolerShadow.output).use { it.numberOfPages })
        // The footer is bound once per page, numbered from 1, with the final total.
        assertEquals(listOf(1 to 3, 2 to 3, 3 to 3), footer.bound)
        val pages = BitmapPdfDocumentShadow.lastPages
        pages.forEachIndexed { index, page ->
            assertEquals(419 to 595, page.width to page.height)
            // The header is drawn below the padding on every page but the first.
            assertEquals(index != 0, page.getPixel(20, 20) == Color.BLUE)
            // The footer is pinned to the bottom of each page.
            assertEquals(Color.GREEN, page.getPixel(20, 594))
        }
        // Rows 1-13 fill the first page; later pages keep room for the header, 12 rows each, so the
        // last page holds rows 26-30 below the header and nothing after.
        assertTrue(Bitmap.createBitmap(pages[0], 16, 16, 387, 520).hasText())
        // 46 is the 16 padding plus the 30 header; the fifth row there is row 30.
        assertTrue(Bitmap.createBitmap(pages[2], 16, 46 + 4 * 40, 387, 40).hasText())
        // From y 246 to 546 stays blank; the footer begins at 565, below this region.
        assertFalse(Bitmap.createBitmap(pages[2], 16, 46 + 5 * 40, 387, 300).hasText())

        // The system may write the same layout again.
        val again = folder.newFile("again.pdf")
        // Opens the existing file read-write for a second write of the same layout.
        val destination = ParcelFileDescriptor.open(again, ParcelFileDescriptor.MODE_READ_WRITE)
        adapter.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
        // Closes the descriptor through java.io, as the spooler shadow does.
        FileInputStream(destination.fileDescriptor).close()
        assertEquals(3, Loader.loadPDF(again).use { it.numberOfPages })
    }

    @Test
    fun pdfAdapterDrawsHBoxColumnsBelowTheStickyAndCountsBoth() {
        // The same column object fills both sides of the HBox.
        val column = VBoxModel(List(12) { Row("Cột ${it + 1}") })
        // An HBox of two columns under a 60-high sticky, then a VBox with a single final row.
        printRows(emptyList(), boxes = listOf(HBoxModel(listOf(column, column), sticky = Row("Tiêu đề", height = 60)), VBoxModel(listOf(Row("Cuối")))))

        // Page 0: the sticky's text, its blank lower part, then 12 rows in each column (16 + 60 + 480 of 579).
        val pages = BitmapPdfDocumentShadow.lastPages
        assertEquals(2, pages.size)
        // The sticky's text sits in its top 20 pixels; 58 to 76 is the blank rest of it, and the
        // columns begin at 16 + 60 = 76.
        assertTrue(Bitmap.createBitmap(pages[0], 16, 16, 387, 20).hasText())
        assertFalse(Bitmap.createBitmap(pages[0], 16, 58, 387, 18).hasText())
        // Each column is half of the 387 width, 193, so the right one starts at 16 + 193 = 209;
        // its twelfth row is at 76 + 11 * 40.
        assertTrue(Bitmap.createBitmap(pages[0], 16, 76, 193, 20).hasText())
        assertTrue(Bitmap.createBitmap(pages[0], 209, 76 + 11 * 40, 193, 20).hasText())
        // The last row no longer fits beside the row and goes below the header of page 1.
        assertTrue(Bitmap.createBitmap(pages[1], 16, 46, 387, 40).hasText())
    }

    @Test
    fun aRowTallerThanThePageFailsTheLayout() {
        // A 1000-pixel row is taller than the 563 pixels an A5 page has inside its padding.
        printRows(listOf(Row("a"), Row("b", height = 1000)))
        // The failure message is compared as the adapter sends it.
        assertEquals("Có lỗi xảy ra", PrintSpoolerShadow.layoutFailure)
        assertFalse(PrintSpoolerShadow.written)
        // A row that fits a page but not below the row's sticky fails too, rather than paging forever.
        printRows(emptyList(), boxes = listOf(HBoxModel(listOf(VBoxModel(listOf(Row("c", height = 520)))), sticky = Row("s", height = 60))))
        assertEquals("Có lỗi xảy ra", PrintSpoolerShadow.layoutFailure)
    }
}
