/*
 * Turns each HTML string in a list into an image by loading it into its own off-screen WebView,
 * measuring the page body once it loads, and rescaling the view so the content spans a target
 * pixel width. Each page's measurements are stored in an HtmlToImageTask2 entry, which the page's
 * callback finds by matching its WebView. A counter shared by all callbacks detects the last
 * measured page, which starts the capture on the main dispatcher. After a delay, each view is
 * measured and laid out at its stored size, drawn into a bitmap and passed to the caller's
 * encoder. Results keep input order and every WebView is destroyed once captured; toListJpegData
 * supplies JPEG encoding.
 */
package vn.com.cyretro.ms_html_to_image

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Runs on Dispatchers.Main, as WebViews are drawn on the UI thread only, so the completion callback
 * and bitmapToData are invoked on the main thread.
 */
class HtmlToImageConverter2: CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    @SuppressLint("SetJavaScriptEnabled")
    fun toListByteArray(context:Context, listHtml:List<*>,expectedWidth : Int?,
                                responsiveWidth: Int?,
                                responsiveHeight: Int?,
                                delayInMillis: Int?,
                                useDeviceScaleFactor: Boolean, bitmapToData: (Bitmap?) -> ByteArray?, completion: (ArrayList<ByteArray?>) -> Unit
    ) {
        // One entry per page in input order; the final capture walks this list, so results line up
        // with listHtml.
        val listBridges = arrayListOf<HtmlToImageTask2> ()
        // No page would ever finish, so an empty list is answered at once.
        if (listHtml.isEmpty()) return completion(arrayListOf())
        // Counts pages whose measurement callback has run; the callback that brings it to
        // listHtml.size triggers the capture.
        var count : Int = 0
        // Called before any WebView is created so that drawing covers the whole document, not only
        // the visible area.
        WebView.enableSlowWholeDocumentDraw()
        for ((index, element) in listHtml.withIndex()) {
            val webView = WebView(context)
            listBridges.add(HtmlToImageTask2(webView))
            webView.setInitialScale(100)
            // Fallback viewport in scaled pixels: for example, a 1080 px wide screen at
            // scaledDensity 2.75 gives a layout width of 393.
            webView.layout(0, 0,
                responsiveWidth ?: ((Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.scaledDensity).roundToInt()),
                responsiveHeight ?: ((Resources.getSystem().displayMetrics.heightPixels / Resources.getSystem().displayMetrics.scaledDensity).roundToInt()),
            );
            webView.settings.javaScriptEnabled = true // enable javascript
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // page load finished
                    super.onPageFinished(view, url)
                    // Returns the body's offset size plus its four computed margins, which come
                    // back as CSS strings such as "8px".
                    view.evaluateJavascript("(function() { return [document.body.offsetWidth, document.body.offsetHeight, window.getComputedStyle(document.body).getPropertyValue('margin-left'), window.getComputedStyle(document.body).getPropertyValue('margin-top'), window.getComputedStyle(document.body).getPropertyValue('margin-right'), window.getComputedStyle(document.body).getPropertyValue('margin-bottom')]; })();",
                        { str ->
                            val items = JSONArray(str)
                            // Takes the first run of digits, so "8px" gives 8 and "12.5px" gives
                            // 12; when there is no match, the value is 0.
                            val numRegex = Regex(pattern="(\\d+)")

                            val bodyWidth = items.get(0).toString().toDoubleOrNull() ?: 0.0
                            val bodyHeight = items.get(1).toString().toDoubleOrNull() ?: 0.0
                            val bodyMarginLeft = numRegex.find(items.get(2).toString())?.value?.toDoubleOrNull() ?: 0.0
                            val bodyMarginTop = numRegex.find(items.get(3).toString())?.value?.toDoubleOrNull() ?: 0.0
                            val bodyMarginRight = numRegex.find(items.get(4).toString())?.value?.toDoubleOrNull() ?: 0.0
                            val bodyMarginBottom = numRegex.find(items.get(5).toString())?.value?.toDoubleOrNull() ?: 0.0

                            var contentWidth = bodyWidth + bodyMarginLeft + bodyMarginRight
                            // Adds a fixed 48 on top of the vertical margins before scaling.
                            var contentHeight = bodyHeight + bodyMarginTop + bodyMarginBottom + 24 * 2
                            if (contentWidth > 0) {
                                // Target width is expectedWidth, or the natural width, times
                                // density when device scaling is on; for example, content 400,
                                // expectedWidth 360 and density 3 give a scale of 1080, a
                                // multiplier of 2.7, an initial scale of 270 and a width of 1080.
                                val scale = if (useDeviceScaleFactor) (expectedWidth?.toDouble() ?: contentWidth) * Resources.getSystem().displayMetrics.density
                                else (expectedWidth?.toDouble() ?: contentWidth)
                                val multiplier = scale / contentWidth
                                view.setInitialScale((100 * multiplier).toInt())
                                contentWidth *= multiplier
                                contentHeight *= multiplier
                                // Finds the entry by the WebView passed to this callback, since
                                // callbacks for different pages can finish in any order.
                                val bridge = listBridges.firstOrNull { it.webView == view}
                                if (bridge != null) {
                                    bridge.width = contentWidth.toInt()
                                    bridge.height = contentHeight.toInt()
                                    bridge.ratio = multiplier
                                }
                            }
                            // Counted even when the width is 0, so such a page does not hold back
                            // completion.
                            count += 1
                            if (count == listHtml.size) {
                                launch {
                                    // Waits delayInMillis, or 500 ms by default, after the last
                                    // page is measured and before any drawing.
                                    delay(delayInMillis?.toLong() ?: 500);
                                    val arrData = arrayListOf<ByteArray?>()
                                    listBridges.forEach {
                                        // A page that got no width yields null, keeping its
                                        // position in the results.
                                        if (it.width > 0) {
                                            val image = it.webView.toImage(it.width, it.height)
                                            val data = bitmapToData(image)
                                            arrData.add(data)
                                        } else {
                                            arrData.add(null)
                                        }
                                        // Each view is destroyed right after its capture.
                                        it.webView.destroy()
                                    }
                                    completion(arrData);
                                }

                            }

                        })
                        }
            }
            // Loading starts only after the client is attached, so onPageFinished is observed for
            // this page.
            webView.loadDataWithBaseURL(null,listHtml[index].toString(),  "text/HTML", "UTF-8", null);
        }
    }

    fun toListJpegData(context:Context, listHtml:List<*>,expectedWidth : Int?,
                       responsiveWidth: Int?,
                       responsiveHeight: Int?,
                       delayInMillis: Int?,
                       useDeviceScaleFactor: Boolean, completion: (ArrayList<ByteArray?>) -> Unit){

        // Passes an encoder that maps a null bitmap to null and any other bitmap to JPEG bytes.
        return toListByteArray(
            context,
            listHtml,
            expectedWidth,
            responsiveWidth,
            responsiveHeight,
            delayInMillis,
            useDeviceScaleFactor,
            { bitmap: Bitmap? -> bitmap?.jpegData() },
            completion
        )
    }
}

/**
 * Measures with EXACTLY specs and lays out at the origin, so draw fills a bitmap of exactly that
 * size; returns null unless both sizes are positive.
 */
fun WebView.toImage(offsetWidth: Int, offsetHeight: Int): Bitmap? {
    if (offsetHeight > 0 && offsetWidth > 0) {
        val specWidth = View.MeasureSpec.makeMeasureSpec(abs(offsetWidth), View.MeasureSpec.EXACTLY)
        val specHeight = View.MeasureSpec.makeMeasureSpec(abs(offsetHeight), View.MeasureSpec.EXACTLY)
        measure(specWidth, specHeight)
        layout(0, 0, measuredWidth, measuredHeight)
        // RGB_565 has no alpha channel, so transparent areas are not kept.
        val image: Bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(image)
        draw(canvas)
        return image
    } else {
        return null
    }
}

fun Bitmap.jpegData() : ByteArray {
    val stream = ByteArrayOutputStream()
    // Uses quality 100, the highest JPEG quality level.
    compress(Bitmap.CompressFormat.JPEG, 100, stream)
    return stream.toByteArray()
}
