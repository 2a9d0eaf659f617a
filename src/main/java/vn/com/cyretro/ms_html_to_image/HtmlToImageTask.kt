/*
 * Holds a WebView with its measured pixel size and scale ratio.
 */
package vn.com.cyretro.ms_html_to_image

import android.webkit.WebView

public class HtmlToImageTask(val webView: WebView, var width: Int = 0, var height: Int = 0, var ratio: Double = 1.0) {
}
