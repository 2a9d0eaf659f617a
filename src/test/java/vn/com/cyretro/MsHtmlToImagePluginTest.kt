/*
 * Tests the HTML-to-JPEG plugin under Robolectric, whose WebView does not render pages, so the
 * test plays the renderer itself. A shadow WebView records each view a converter gives a client.
 * After a call, the test finishes each page load and answers the size script with a size array.
 * The plugin then answers with one entry per page, in input order, and each JPEG's pixel size is
 * checked against the sizes fed in. Missing or null arguments must still get an answer, and the
 * second converter is driven directly through its callback.
 */
package vn.com.cyretro

import android.graphics.BitmapFactory
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.meinvoiceflutter.MainActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import vn.com.cyretro.ms_html_to_image.HtmlToImageConverter2

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MsHtmlToImagePluginTest.LoadingWebView::class])
class MsHtmlToImagePluginTest {
    /** Keeps the WebViews the converters make, for the test to play their renderer. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        @Implementation
        override fun setWebViewClient(client: WebViewClient) {
            // The real client is kept so the test can fetch it back through the shadow.
            super.setWebViewClient(client)
            // Every WebView that gets a client is recorded here.
            created.add(realView as WebView)
        }

        companion object {
            /**
             * Static, so it spans test instances; the init block clears it.
             */
            val created = mutableListOf<WebView>()
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        LoadingWebView.created.clear()
    }

    /** Whether the images came on the main thread, the only one where WebViews draw. */
    @Volatile private var onMain = false

    private fun call(args: Any?): PluginCallReply = PluginCallReply().also { reply ->
        activity.flutterEngine.dartExecutor
            .invokeFromDart("vn.com.cyretro.ms_html_to_image/channel", "listHtmlToJpgData", args, object : MethodChannel.Result by reply {
                override fun success(result: Any?) { onMain = Looper.myLooper() == Looper.getMainLooper(); reply.success(result) }
            })
    }

    /** Finishes each page load (a page loaded with no base URL is about:blank) and answers its
     * size script, last page first. */
    private fun answerSizeScripts(vararg sizes: String) {
        // Answering the last page first checks that the replies are put back in input order.
        LoadingWebView.created.indices.reversed().forEach {
            val view = LoadingWebView.created[it]
            shadowOf(view).webViewClient.onPageFinished(view, "about:blank")
            // The size script's callback is read right after the page finishes.
            shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(sizes[it])
        }
    }

    private fun assertJpeg(width: Int, height: Int, jpeg: Any?) {
        val bitmap = BitmapFactory.decodeByteArray(jpeg as ByteArray, 0, jpeg.size)
        assertEquals(width to height, bitmap.width to bitmap.height)
    }

    @Test
    fun pagesGiveJpegsOfTheComputedSizesInInputOrder() {
        val html = listOf("<p>a</p>", "<p>b</p>", "<p>c</p>")
        val reply = call(mapOf("listHtml" to html, "expectedWidth" to 832.0, "delayInMillis" to 0))
        answerSizeScripts(
            """[400, 300, "8px", "8px", "8px", "8px"]""",
            """[0, 0, "0px", "0px", "0px", "0px"]""",
            """[208, 100, "0px", "0px", "0px", "0px"]"""
        )
        val jpegs = reply.await().value as List<*>
        assertTrue(onMain)
        assertEquals(3, jpegs.size)
        // (400 + 16) scaled to 832 is 2x: height (300 + 16 + 2) * 2; 208 to 832 is 4x
        assertJpeg(832, 636, jpegs[0])
        // A page measured 0 by 0 gives null in its slot, not an image.
        assertNull(jpegs[1])
        // The height is (100 + 2) × 4 = 408, with the same 2 added as on the first page.
        assertJpeg(832, 408, jpegs[2])
    }

    @Test
    fun missingListHtmlAnswersNull() {
        // Without listHtml the call is answered with null rather than left open.
        val reply = call(mapOf("expectedWidth" to 832.0))
        assertTrue(reply.answered)
        assertNull(reply.value)
        // A call with no arguments at all is answered too.
        assertTrue(call(null).answered)
    }

    @Test
    fun secondConverterAdds48UnitsOfHeight() {
        val reply = PluginCallReply()
        HtmlToImageConverter2().toListJpegData(activity, listOf("<p>a</p>"), 600, null, null, 0, false) {
            onMain = Looper.myLooper() == Looper.getMainLooper()
            reply.success(it)
        }
        answerSizeScripts("""[300, 100, "0px", "0px", "0px", "0px"]""")
        // 300 to 600 is 2x, and this converter adds 48 to the page height rather than the 2 added
        // in the first test: (100 + 48) × 2 = 296.
        assertJpeg(600, (100 + 48) * 2, (reply.await().value as List<*>)[0])
        assertTrue(onMain)
    }
}
