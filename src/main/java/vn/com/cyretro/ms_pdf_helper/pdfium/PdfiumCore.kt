package vn.com.cyretro.ms_pdf_helper.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor

// TODO issue 6: scaffold only
class PdfiumCore(context: Context?) {
    fun newDocument(fd: ParcelFileDescriptor): PdfDocument = TODO("issue 6")
    fun getPageCount(doc: PdfDocument): Int = TODO("issue 6")
    fun openPage(doc: PdfDocument, pageIndex: Int): Long = TODO("issue 6")
    fun getPageWidthPoint(doc: PdfDocument, index: Int): Int = TODO("issue 6")
    fun getPageHeightPoint(doc: PdfDocument, index: Int): Int = TODO("issue 6")
    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int,
        drawSizeX: Int, drawSizeY: Int, renderAnnot: Boolean
    ): Unit = TODO("issue 6")
    fun closeDocument(doc: PdfDocument): Unit = TODO("issue 6")
}
