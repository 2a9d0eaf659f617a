/*
 * Renders each HTML item in an offscreen WebView and returns one encoded image per item.
 * toListByteArray creates a WebView and an HtmlToImageTask for each item, then loads the HTML.
 * When a page finishes, JavaScript measures the body and its margins, and the results set the
 * capture size and scale on the matching task. Every finished page adds to a counter the pages
 * share. When the count reaches the list size, a main-thread coroutine waits, then captures the
 * tasks in list order, converts each bitmap, destroys its WebView and calls completion once.
 * toListJpegData fixes the conversion to JPEG.
 */
package vn.com.cyretro.ms_html_to_image

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Serves as its own scope, so the launch in toListByteArray needs no outside scope.
 */
class HtmlToImageConverter: CoroutineScope {

    // WebViews are measured, laid out and drawn on the UI thread only.
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    /**
     * Results keep the order of listHtml. A page whose measured width is not positive yields null
     * in its slot.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun toListByteArray(
        context: Context,
        listHtml: List<Any>,
        expectedWidth: Int?,
        responsiveWidth: Int?,
        responsiveHeight: Int?,
        initialScale: Int?,
        delayInMillis: Int?,
        useDeviceScaleFactor: Boolean,
        bitmapToData: (Bitmap?) -> ByteArray?,
        completion: (ArrayList<ByteArray?>) -> Unit
    ) {
        // No page would ever finish, so an empty list is answered at once.
        if (listHtml.isEmpty()) return completion(arrayListOf())
        val tasks: ArrayList<HtmlToImageTask> = arrayListOf()
        // This must run before any WebView is created, so the whole document can be drawn and not
        // only the visible part.
        WebView.enableSlowWholeDocumentDraw()
        // Every page callback updates this counter on the main thread.
        var completedCount = 0
        for(i in listHtml.indices) {
            val webView = WebView(context)
            tasks.add(HtmlToImageTask(webView))
            if(initialScale != null) {
                webView.setInitialScale(initialScale)
            } else {
                webView.setInitialScale(100)
            }

            // The views have no parent, so they are sized here. The default width is screen pixels
            // over scaledDensity, for example 1080 / 2.625 ≈ 411.
            webView.layout(
                0, 0,
                responsiveWidth ?: Resources.getSystem().displayMetrics.widthPixels.div(
                    Resources.getSystem().displayMetrics.scaledDensity
                ).roundToInt(),
                responsiveHeight ?: Resources.getSystem().displayMetrics.heightPixels.div(
                    Resources.getSystem().displayMetrics.scaledDensity
                ).roundToInt()
            )
            webView.settings.apply {
                // JavaScript is needed for the evaluateJavascript measurement below.
                this.javaScriptEnabled = true
                this.javaScriptCanOpenWindowsAutomatically = true
            }

            webView.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Reads the body size and margins to work out the capture size
                    view.evaluateJavascript("(function() { return [document.body.offsetWidth, document.body.offsetHeight, window.getComputedStyle(document.body).getPropertyValue('margin-left'), window.getComputedStyle(document.body).getPropertyValue('margin-top'), window.getComputedStyle(document.body).getPropertyValue('margin-right'), window.getComputedStyle(document.body).getPropertyValue('margin-bottom')]; })();") {
                        val array = JSONArray(it)
                        // Takes the first run of digits, so "8px" gives 8, while "8.5px" gives
                        // only 8.
                        val regex = Regex("(\\d+)")
                        val bodyWidth = array.get(0).toString().toDoubleOrNull() ?: 0.0
                        val bodyHeight = array.get(1).toString().toDoubleOrNull() ?: 0.0
                        val marginLeft = regex.find(array.get(2).toString())?.value?.toDoubleOrNull() ?: 0.0
                        val marginTop = regex.find(array.get(3).toString())?.value?.toDoubleOrNull() ?: 0.0
                        val marginRight = regex.find(array.get(4).toString())?.value?.toDoubleOrNull() ?: 0.0
                        val marginBottom = regex.find(array.get(5).toString())?.value?.toDoubleOrNull() ?: 0.0
                        val bodyWidthWithMargin = marginLeft + marginRight + bodyWidth
                        // Two extra units are added to the height.
                        val bodyHeightWithMargin = marginTop + marginBottom + 2 + bodyHeight
                        // Zero width leaves the task width at 0, which later gives a null entry.
                        if (bodyWidthWithMargin > 0) {
                            // Example: expectedWidth 800, width with margins 400, density 2. With
                            // the device factor the ratio is 800 × 2 / 400 = 4, without it 2. With
                            // no expectedWidth the ratio is 1, or the density.
                            val ratio = if(useDeviceScaleFactor) {
                                (expectedWidth?.toDouble() ?: bodyWidthWithMargin) * Resources.getSystem().displayMetrics.density
                            } else {
                                (expectedWidth?.toDouble() ?: bodyWidthWithMargin)
                            } / bodyWidthWithMargin
                            if (initialScale == null) {
                                // This runs only when the caller gave no scale. A ratio of 4 sets
                                // the zoom to 400 percent.
                                view.setInitialScale((100 * ratio).toInt())
                            }

                            // Finds the task by WebView identity, because callbacks can arrive in
                            // any order.
                            tasks.firstOrNull { t -> t.webView == view }?.let { t ->
                                t.width = (bodyWidthWithMargin * ratio).toInt()
                                t.height = (bodyHeightWithMargin * ratio).toInt()
                                t.ratio = ratio
                            }
                        }

                        // Counted even when measurement failed, so one bad page doesn't stop the
                        // batch from finishing.
                        completedCount++

                        if (completedCount == listHtml.size) {
                            launch {
                                // Gives the pages time to finish rendering before capture; the
                                // default is 500 ms.
                                delay((delayInMillis ?: 500).toLong())
                                val arrayBytes = arrayListOf<ByteArray?>()
                                for(t in tasks) {
                                    if (t.width > 0) {
                                        val bitmap = t.webView.toImage(t.width, t.height)
                                        val byte = bitmapToData(bitmap)
                                        arrayBytes.add(byte)
                                    } else {
                                        arrayBytes.add(null)
                                    }
                                    // Each WebView is destroyed after capture, so tasks can't be
                                    // reused.
                                    t.webView.destroy()
                                }
                                // The completion runs on the main thread.
                                completion(arrayBytes)
                            }
                        }
                    }
                }
            }

            // Each item is turned into a string through the template, with no base URL.
            webView.loadDataWithBaseURL(null, "${listHtml[i]}", "text/HTML", "UTF-8", null)
        }
    }

    fun toListJpegData(
        context: Context,
        listHtml: List<Any>,
        expectedWidth: Int?,
        responsiveWidth: Int?,
        responsiveHeight: Int?,
        initialScale: Int?,
        delayInMillis: Int?,
        useDeviceScaleFactor: Boolean,
        completion: (ArrayList<ByteArray?>) -> Unit
    ) {
        // A null bitmap gives a null entry.
        this.toListByteArray(
            context,
            listHtml,
            expectedWidth,
            responsiveWidth,
            responsiveHeight,
            initialScale,
            delayInMillis,
            useDeviceScaleFactor,
            { bitmap -> bitmap?.jpegData() },
            completion
        )
    }
}
