// Stand-in for webview_flutter's WebViewClientProxyApi: the callbacks its clients hand to Dart calls,
// which R8 made static and renamed and which ignore Dart's answer, and a client's page event.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebView;

import kotlin.Result;
import kotlin.Unit;

public class WebViewClientProxyApi {
    public static class WebViewClientImpl {
        public static Unit g(Result result) {
            return Unit.INSTANCE;
        }

        /** Tells Dart of a page event of webView at url; no Dart end listens here. */
        public static void h(WebViewClientImpl client, WebView webView, String url) {
        }
    }

    public static class WebViewClientCompatImpl {
        public static Unit f(Result result) {
            return Unit.INSTANCE;
        }

        public static Unit k(Result result) {
            return Unit.INSTANCE;
        }
    }
}
