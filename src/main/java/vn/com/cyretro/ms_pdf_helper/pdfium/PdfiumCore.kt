package vn.com.cyretro.ms_pdf_helper.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.Loader

/**
 * Opens, measures and renders PDF pages with Apache PDFBox.
 */
class PdfiumCore(context: Context?) {
    /**
     * Reads the whole PDF from fd; throws IOException when the bytes are not a PDF.
     */
    fun newDocument(fd: ParcelFileDescriptor): PdfDocument =
        PdfDocument(Loader.loadPDF(FileInputStream(fd.fileDescriptor).readBytes()), fd)

    fun getPageCount(doc: PdfDocument): Int = doc.document.numberOfPages

    /**
     * Pages need no opening here; answers the page index as its handle.
     */
    fun openPage(doc: PdfDocument, pageIndex: Int): Long = pageIndex.toLong()

    /** Width in points as the page is shown, rotation included. */
    fun getPageWidthPoint(doc: PdfDocument, index: Int): Int = pageSize(doc, index).first

    /** Height in points as the page is shown, rotation included. */
    fun getPageHeightPoint(doc: PdfDocument, index: Int): Int = pageSize(doc, index).second

    /**
     * Uses the crop box, truncated to whole points. Rotations of 90 or 270 swap the sides, so a
     * 612x792 page rotated 90 gives 792x612.
     */
    private fun pageSize(doc: PdfDocument, index: Int): Pair<Int, Int> {
        val page = doc.document.getPage(index)
        val box = page.cropBox
        return if (page.rotation % 180 == 0) Pair(box.width.toInt(), box.height.toInt())
        else Pair(box.height.toInt(), box.width.toInt())
    }

    /**
     * Draws page pageIndex stretched to drawSizeX x drawSizeY at (startX, startY) of bitmap, on
     * white paper; annotations only when renderAnnot.
     */
    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int,
        drawSizeX: Int, drawSizeY: Int, renderAnnot: Boolean
    ) {
        // Drawn at exactly the draw size, then copied into bitmap at the start offset.
        val image = BufferedImage(drawSizeX, drawSizeY, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        try {
            // PDFBox clears the page area with the background colour before drawing
            graphics.background = java.awt.Color.WHITE
            // Set on every call because the renderer is shared by all calls for this document.
            doc.renderer.setAnnotationsFilter { renderAnnot }
            // Separate scales for each axis stretch the page to fill. A 612-point width drawn at
            // 1224 pixels gives 2.0.
            doc.renderer.renderPageToGraphics(
                pageIndex, graphics,
                drawSizeX / getPageWidthPoint(doc, pageIndex).toFloat(),
                drawSizeY / getPageHeightPoint(doc, pageIndex).toFloat()
            )
        } finally {
            graphics.dispose()
        }
        // ARGB ints with row stride drawSizeX, the same layout setPixels reads.
        val pixels = image.getRGB(0, 0, drawSizeX, drawSizeY, null, 0, drawSizeX)
        bitmap.setPixels(pixels, 0, drawSizeX, startX, startY, drawSizeX, drawSizeY)
    }

    /**
     * The descriptor stays open until here, so both must be closed.
     */
    fun closeDocument(doc: PdfDocument) {
        doc.document.close()
        doc.fd.close()
    }
}
