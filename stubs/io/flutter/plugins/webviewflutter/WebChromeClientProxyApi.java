// Stand-in for webview_flutter's WebChromeClientProxyApi: the callback its client hands to Dart calls,
// which R8 made static and renamed, and which ignores Dart's answer.
package io.flutter.plugins.webviewflutter;

import kotlin.Result;
import kotlin.Unit;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl {
        public static Unit f(Result result) {
            return Unit.INSTANCE;
        }
    }
}
