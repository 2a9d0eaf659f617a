/*
 * Function1 over a Kotlin Result: kind 0 returns Unit without using the value, and any other kind
 * returns what the WebViewClientCompatImpl helper gives back for that Result.
 */
package unnamed;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                return Unit.INSTANCE;
            default:
                return WebViewClientProxyApi.WebViewClientCompatImpl.k((Result) obj);
        }
    }

    public ResultCallback(int kind) {
        this.kind = kind;
    }
}
