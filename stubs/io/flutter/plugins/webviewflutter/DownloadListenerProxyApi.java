// Stand-in for webview_flutter's DownloadListenerProxyApi: the callback its download listener hands to
// Dart calls, which R8 made static and renamed, and which ignores Dart's answer.
package io.flutter.plugins.webviewflutter;

import kotlin.Result;
import kotlin.Unit;

public class DownloadListenerProxyApi {
    public static class DownloadListenerImpl {
        public static Unit a(Result result) {
            return Unit.INSTANCE;
        }
    }
}
