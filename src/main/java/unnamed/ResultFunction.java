package unnamed;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ResultFunction implements Function1 {
    public final int kind;

    public ResultFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        // kind 0 expects a Result argument; every other kind returns it unchanged, as the sequence
        // helper's identity selector.
        switch (this.kind){
            case 0:{
                return WebViewClientProxyApi.WebViewClientImpl.g((Result)o);
            }
            default:{
                return o;
            }
        }
    }
}
