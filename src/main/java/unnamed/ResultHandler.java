/*
 * Function that passes a Kotlin Result to a static callback chosen by kind and returns that
 * callback's value: kind 0 goes to the download listener implementation and any other kind to the
 * web view client implementation.
 */
package unnamed;

import io.flutter.plugins.webviewflutter.DownloadListenerProxyApi;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1 {
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return DownloadListenerProxyApi.DownloadListenerImpl.a((Result) obj);
            default:
                return WebViewClientProxyApi.WebViewClientCompatImpl.f((Result) obj);
        }
    }
}
