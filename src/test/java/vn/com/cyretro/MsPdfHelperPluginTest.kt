/*
 * Tests the "ms_pdf_helper" method channel on a MainActivity built by Robolectric, sending calls
 * through the Flutter engine's dart executor and recording the replies in PluginCallReply. Each
 * test first creates a document from bytes that PDFBox builds, and later calls refer to it by its
 * "documentID". The tests check the page sizes, rendered page images, error replies and closing,
 * including a close that arrives while a page is still rendering.
 */
package vn.com.cyretro

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import com.example.meinvoiceflutter.MainActivity
import java.io.ByteArrayOutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MsPdfHelperPluginTest {
    /**
     * setup() takes the activity through create, start and resume, so its flutterEngine is ready
     * before any call is sent.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Waits for the reply before returning, so each call looks synchronous to the test; the render
     * at 79 skips this so it can stay pending.
     */
    private fun call(method: String, args: Any?): PluginCallReply = PluginCallReply().also {
        activity.flutterEngine.dartExecutor.invokeFromDart("ms_pdf_helper", method, args, it)
    }.await()

    /** Page 0 is 200 x 300 points with a black box from (20, 20) to (80, 80); page 1 is 400 x 250. */
    private fun twoPagePdf(): ByteArray = PDDocument().use { doc ->
        val first = PDPage(PDRectangle(200f, 300f))
        doc.addPage(first)
        doc.addPage(PDPage(PDRectangle(400f, 250f)))
        // PDF y runs up from the bottom, so this box spans y 20 to 80 near the foot of the
        // 300-point page; drawn top-down, its centre (50, 50) lands 250 points down.
        PDPageContentStream(doc, first).use { it.addRect(20f, 20f, 60f, 60f); it.fill() }
        ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
    }

    private fun page(index: Int, width: Int, height: Int) =
        mapOf("documentID" to "doc", "pageIndex" to index, "width" to width, "height" to height)

    @Test
    fun documentPagesAndClose() {
        val pages = listOf(page(0, 200, 300), page(1, 400, 250))
        // Each page is answered as a map of the document ID, its index and its width and height in
        // whole points, in page order.
        assertEquals(pages, call("createDocument", mapOf("data" to twoPagePdf(), "documentID" to "doc")).value)
        assertEquals(pages, call("loadDocument", mapOf("documentID" to "doc")).value)
        // An unknown ID answers a null value rather than an error.
        assertNull(call("loadDocument", mapOf("documentID" to "other")).value)
        // A create that has no "data" answers null.
        assertNull(call("createDocument", mapOf("documentID" to "doc")).value)
        // The first close answers true and a second close of the same ID answers false; after the
        // close the ID no longer loads.
        assertEquals(true, call("closeDocument", "doc").value)
        assertEquals(false, call("closeDocument", "doc").value)
        assertNull(call("loadDocument", mapOf("documentID" to "doc")).value)
    }

    @Test
    fun pageImageIsRenderedAtTheComputedSize() {
        call("createDocument", mapOf("data" to twoPagePdf(), "documentID" to "doc"))
        val png = call("getPageImage", mapOf("documentID" to "doc", "pageIndex" to 0, "scale" to 2)).value
        val bitmap = BitmapFactory.decodeByteArray(png as ByteArray, 0, png.size)
        // The bitmap width is the larger of the screen width and the page's 200 points, times the
        // scale, and the height keeps the page's 300/200 = 1.5 ratio; a 320-pixel screen at scale
        // 2 gives 640 x 960.
        val bitmapWidth = maxOf(Resources.getSystem().displayMetrics.widthPixels, 200)
        assertEquals(bitmapWidth * 2, bitmap.width)
        assertEquals((bitmapWidth * 1.5 * 2).toInt(), bitmap.height)
        // pixels per point; the box's centre is 50 points in and 250 points down
        val perPoint = bitmap.width / 200.0
        // A red channel under 64 means black, from inside the box; (150, 50) lies outside the box
        // and must come out white, over 192.
        assertTrue(Color.red(bitmap.getPixel((50 * perPoint).toInt(), (250 * perPoint).toInt())) < 64)
        assertTrue(Color.red(bitmap.getPixel((150 * perPoint).toInt(), (50 * perPoint).toInt())) > 192)
        assertNull(call("getPageImage", mapOf("documentID" to "other", "pageIndex" to 0)).value)
    }

    @Test
    fun bytesThatAreNotAPdfAnswerAnError() {
        val reply = call("createDocument", mapOf("data" to "not a pdf".toByteArray(), "documentID" to "doc"))
        // Bytes that do not parse as a PDF answer an error with the code "Exception", not a null
        // value.
        assertEquals("Exception", reply.errorCode)
    }

    /** A page being rendered keeps its document open until it is drawn whole; after the close the
     * page is answered null, never blank. */
    @Test
    fun closeWhileAPageRendersWaitsForThePage() {
        call("createDocument", mapOf("data" to twoPagePdf(), "documentID" to "doc"))
        // The reply is not awaited here, so the render is still pending when the close is sent.
        val image = PluginCallReply().also {
            val args = mapOf("documentID" to "doc", "pageIndex" to 0, "scale" to 3)
            activity.flutterEngine.dartExecutor.invokeFromDart("ms_pdf_helper", "getPageImage", args, it)
        }
        // The close answers true even while a render is still in flight.
        assertEquals(true, call("closeDocument", "doc").value)
        (image.await().value as ByteArray?)?.let { png ->
            val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
            val perPoint = bitmap.width / 200.0
            assertTrue(Color.red(bitmap.getPixel((50 * perPoint).toInt(), (250 * perPoint).toInt())) < 64)
        }
        assertNull(image.errorCode)
    }
}
