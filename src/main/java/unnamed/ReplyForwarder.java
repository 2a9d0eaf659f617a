/*
 * Forwards a channel reply, or a future completer, to a static helper together with the stored
 * target and name. Kind picks the reply helper: 0 for the download listener and any other value
 * for the web view client. attachCompleter ignores kind.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.PigeonApiDownloadListener;
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class ReplyForwarder implements BasicMessageChannel.Reply, CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;
    public final String name;

    public ReplyForwarder(int kind, String name, Object target) {
        this.kind = kind;
        this.target = target;
        this.name = name;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // On this path target must be an AtomicReference, while the reply path casts the same
        // field to Function1, so an instance can serve only one of the two roles.
        return SurfaceRequest.h((AtomicReference) this.target, this.name, completer);
    }

    @Override
    public final void reply(Object obj) {
        switch (this.kind) {
            case 0:
                PigeonApiDownloadListener.a((Function1) this.target, this.name, obj);
                return;
            default:
                PigeonApiWebViewClient.b((Function1) this.target, this.name, obj);
                return;
        }
    }
}
