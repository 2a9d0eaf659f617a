/*
 * Shared helpers and Robolectric shadows for the print tests: main-looper idling with a deadline,
 * bitmap and PNG builders, a loopback TCP server that keeps each connection's bytes, and shadows
 * for UsbDeviceConnection, PdfDocument and PrintManager. The PdfDocument shadow draws each page
 * into a white bitmap and writes them all with PDFBox. The PrintManager shadow calls the adapter's
 * start, layout, write and finish in that order. Both shadows publish results in companion fields,
 * which hold only the latest document or print call and must be read before the next one.
 */
package vn.com.cyretro.ms_print_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.hardware.usb.UsbDeviceConnection
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintJobInfo
import android.print.PrintManager
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowWifiInfo

/** Runs the main looper until [done] holds, for at most ten seconds. */
fun idleUntil(done: () -> Boolean) {
    // The deadline is ten seconds from the first call.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        // Checked before each idle, so a condition that never holds fails with
        // IllegalStateException "timed out".
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The pause lets worker threads, such as socket readers, progress between idles.
        Thread.sleep(5)
    }
}

/** Gives the device the Wi-Fi address 127.0.0.1, so scans of its /24 only probe 127.0.0.x. */
fun useLoopbackWifi(context: Context) {
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
    shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
}

/** A white bitmap with the given pixels black. */
fun blackPixels(width: Int, height: Int, vararg black: Pair<Int, Int>): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        // A white base means only the listed pixels are black; repeated coordinates do no harm.
        eraseColor(Color.WHITE)
        black.forEach { (x, y) -> setPixel(x, y, Color.BLACK) }
    }

/**
 * PNG is lossless, so the quality argument of 100 has no effect on the pixels.
 */
fun Bitmap.png(): ByteArray = ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

/** A network printer: a TCP server on a loopback address that keeps the bytes of each connection. */
class TcpPrinter(host: String = "127.0.0.1", port: Int = 0) : AutoCloseable {
    // Port 0 takes any free port, read back through port; the backlog is 50.
    private val server = ServerSocket(port, 50, InetAddress.getByName(host))
    val port get() = server.localPort
    val host: String get() = server.inetAddress.hostAddress!!
    // A thread-safe list, because the accept thread adds to it while the test thread reads it.
    val connections = CopyOnWriteArrayList<ByteArrayOutputStream>()
    /** Connections the printer has read to their end. */
    val ended = AtomicInteger()

    init {
        // The accept loop ends when close() makes accept throw an IOException, which is swallowed.
        thread(isDaemon = true) {
            try {
                while (true) {
                    val socket = server.accept()
                    // The stream is added before any reading, so connections counts a connection
                    // as soon as it is accepted.
                    val bytes = ByteArrayOutputStream().also { connections += it }
                    thread(isDaemon = true) {
                        // Copies until the client closes its end; only then is ended counted.
                        socket.use { it.getInputStream().copyTo(bytes) }
                        ended.incrementAndGet()
                    }
                }
            } catch (_: IOException) {
            }
        }
    }

    // Stops accepting; threads already reading connections carry on.
    override fun close() = server.close()
}

/** Keeps the last USB connection opened, whose bulk transfers the test reads. */
@Implements(UsbDeviceConnection::class)
class LastUsbConnectionShadow : ShadowUsbDeviceConnection() {
    init {
        // Each new connection's shadow replaces the last one; the field is volatile because other
        // threads read it, as at 387.
        last = this
    }

    companion object {
        @Volatile
        var last: LastUsbConnectionShadow? = null
    }
}

/** PdfDocument (no Robolectric support): pages are drawn into bitmaps and written with PDFBox. */
@Implements(PdfDocument::class)
class BitmapPdfDocumentShadow {
    /**
     * One bitmap per started page, in start order.
     */
    private val pages = mutableListOf<Bitmap>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        pages += bitmap
        // lastPages refers to this same list, so pages started later show up there too.
        lastPages = pages
        // Page's constructor taking a Canvas is not public and is reached by reflection; drawing
        // on the page's canvas draws into the bitmap.
        return PdfDocument.Page::class.java
            .getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }
            .newInstance(Canvas(bitmap), info)
    }

    /**
     * Nothing to do, as the bitmap already holds what was drawn.
     */
    @Implementation
    fun finishPage(page: PdfDocument.Page) {
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        PDDocument().use { doc ->
            pages.forEach { bitmap ->
                val w = bitmap.width
                val h = bitmap.height
                // ARGB pixels go into an RGB BufferedImage, so alpha is dropped.
                val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
                val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, w, h, pixels, 0, w) }
                // The page size in points equals the bitmap size in pixels, one pixel per point.
                val page = PDPage(PDRectangle(w.toFloat(), h.toFloat())).also { doc.addPage(it) }
                PDPageContentStream(doc, page).use {
                    // LosslessFactory keeps the pixels exact, so rendered PDFs can be checked
                    // pixel by pixel.
                    it.drawImage(LosslessFactory.createFromImage(doc, image), 0f, 0f, w.toFloat(), h.toFloat())
                }
            }
            doc.save(out)
        }
    }

    @Implementation
    fun close() {
    }

    companion object {
        /** The page bitmaps of the last document written. */
        var lastPages: List<Bitmap> = emptyList()
    }
}

/** The print spooler (none in Robolectric): lays the document out, then writes it into [output]. */
@Implements(PrintManager::class)
class PrintSpoolerShadow {
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob {
        // Resets the recorded state, so each field describes this call alone.
        lastAttributes = attributes
        layoutFailure = null
        written = false
        adapter.onStart()
        var laidOut = false
        // No old attributes are passed; the callback only sets flags, which are read once onLayout
        // returns.
        adapter.onLayout(null, attributes!!, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                laidOut = true
            }

            override fun onLayoutFailed(error: CharSequence?) {
                layoutFailure = error
            }
        }, Bundle())
        // The write runs only after a finished layout; a failed layout leaves written false and
        // output untouched.
        if (laidOut) {
            // Truncates the output file, so a new document replaces the one from any earlier
            // print.
            val destination = ParcelFileDescriptor.open(output, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE)
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>?) {
                    written = true
                }
            })
            // Closes the descriptor itself (ParcelFileDescriptor.close needs java.io opened to Robolectric).
            FileInputStream(destination.fileDescriptor).close()
        }
        // onFinish runs whether or not the layout succeeded.
        adapter.onFinish()
        // A PrintJob built by reflection with an empty info and no manager.
        return PrintJob::class.java.getDeclaredConstructor(PrintJobInfo::class.java, PrintManager::class.java)
            .apply { isAccessible = true }.newInstance(PrintJobInfo(), null)
    }

    companion object {
        /**
         * Must be set before print is called, or the lateinit read throws.
         */
        lateinit var output: File
        var lastAttributes: PrintAttributes? = null
        var layoutFailure: CharSequence? = null
        var written = false
    }
}
