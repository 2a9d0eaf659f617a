package unnamed;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import kotlin.Result;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt;

public final class ResultFunction implements Function1 {
    public final int kind;

    public ResultFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        // kind 0 expects a Result argument; every other value goes to the sequence helper instead.
        switch (this.kind){
            case 0:{
                return WebViewClientProxyApi.WebViewClientImpl.g((Result)o);
            }
            default:{
                return SequencesKt___SequencesKt.i(o);
            }
        }
    }
}
