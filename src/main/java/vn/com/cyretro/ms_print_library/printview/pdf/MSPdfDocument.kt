/*
 * A PdfDocument whose page size and content rectangle come from print attributes, converted from
 * mils to pixels at the given dpi. startPage then opens pages with that size and rectangle.
 */
package vn.com.cyretro.ms_print_library.printview.pdf

import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes

import androidx.annotation.IntRange

class MSPdfDocument(attributes: PrintAttributes, dpi: Int) : PdfDocument() {
    @get:IntRange(from = 0)
    var pageWidth = 0

    @get:IntRange(from = 0)
    var pageHeight = 0

    val pageContentRect: Rect

    init {
        // Example: 8500 mils at 300 dpi is 8.5 inches, giving 2550 px. With no media size the page
        // is 0 wide.
        pageWidth = ((attributes.mediaSize?.widthMils ?: 0).toFloat() / MILS_PER_INCH * dpi).toInt()
        pageHeight = ((attributes.mediaSize?.heightMils ?: 0).toFloat() / MILS_PER_INCH * dpi).toInt()

        // Without minimum margins the content rect covers the whole page.
        val margins = attributes.minMargins ?: PrintAttributes.Margins.NO_MARGINS

        val leftMargin = (margins.leftMils.toFloat() / MILS_PER_INCH * dpi).toInt()
        val topMargin = (margins.topMils.toFloat() / MILS_PER_INCH * dpi).toInt()
        val rightMargin = (margins.rightMils.toFloat() / MILS_PER_INCH * dpi).toInt()
        val bottomMargin = (margins.bottomMils.toFloat() / MILS_PER_INCH * dpi).toInt()

        // The content rect spans the page minus the margin on each side.
        pageContentRect = Rect(
            leftMargin,
            topMargin,
            pageWidth - rightMargin,
            pageHeight - bottomMargin
        )
    }

    /**
     * pageNumber is passed straight to PageInfo, and every page gets the same size and content
     * rect.
     */
    fun startPage(@IntRange(from = 0) pageNumber: Int): PdfDocument.Page =
        startPage(
            PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber)
                .setContentRect(pageContentRect).create()
        )

    companion object {
        private const val MILS_PER_INCH = 1000
    }
}
