/*
 * A Function1 whose behavior depends on kind. Kind 0 casts the argument to Result, ignores it and
 * returns Unit. Any other kind passes the Result to WebChromeClientImpl.f and returns whatever
 * that call gives back.
 */
package unnamed;

import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebChromeClientResultCallback implements Function1 {
    public final int kind;

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    // The result is ignored.
                    Result result = (Result) value;
                    return Unit.INSTANCE;
                }
            default:
                return WebChromeClientProxyApi.WebChromeClientImpl.f((Result) value);
        }
    }

    public WebChromeClientResultCallback(int kind) {
        this.kind = kind;
    }
}
