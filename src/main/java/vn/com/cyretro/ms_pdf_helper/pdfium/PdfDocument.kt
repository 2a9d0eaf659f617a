package vn.com.cyretro.ms_pdf_helper.pdfium

// TODO issue 6: scaffold only
class PdfDocument
