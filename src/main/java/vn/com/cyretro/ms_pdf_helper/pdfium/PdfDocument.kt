package vn.com.cyretro.ms_pdf_helper.pdfium

import android.os.ParcelFileDescriptor
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer

/**
 * An open PDF: the loaded document, its renderer and the descriptor it was opened from, which
 * stays open until [PdfiumCore.closeDocument].
 */
class PdfDocument(val document: PDDocument, val fd: ParcelFileDescriptor) {
    /**
     * Built once per document and reused for every page rendered.
     */
    val renderer = PDFRenderer(document)
}
