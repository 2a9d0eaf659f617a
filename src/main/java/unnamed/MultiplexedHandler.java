/*
 * One handler object serving three callback interfaces, where the type of target depends on which
 * interface is used. Intent tests expect a split placeholder rule, platform view resizes expect a
 * method channel result, and channel messages expect a message API object. Only onMessage reads
 * kind, so test and run cast target the same way whatever kind is.
 */
package unnamed;

import android.content.Intent;

import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.extensions.core.util.function.Predicate;

import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient;

import java.util.HashMap;

public final class MultiplexedHandler implements Predicate, PlatformViewsChannel.PlatformViewBufferResized, BasicMessageChannel.MessageHandler {
    public final int kind;
    public final Object target;

    /**
     * The arguments come in the order target then kind, which is the reverse of the field order.
     */
    public MultiplexedHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(Object obj) {
        // Each call builds a new adapter, turns the rule's filters into one predicate and applies
        // it to the intent.
        return new EmbeddingAdapter().translateIntentPredicates(((SplitPlaceholderRule) this.target).getFilters())
                .test((Intent) obj);
    }

    @Override
    public final void run(PlatformViewsChannel.PlatformViewBufferSize platformViewBufferSize) {
        MethodChannel.Result result = (MethodChannel.Result) this.target;
        // A null size is sent back as an error result; otherwise width and height go back as
        // Doubles in a map.
        if (platformViewBufferSize == null) {
            result.error("error", "Failed to resize the platform view", null);
            return;
        }
        HashMap map = new HashMap();
        map.put("width", Double.valueOf(platformViewBufferSize.width));
        map.put("height", Double.valueOf(platformViewBufferSize.height));
        result.success(map);
    }

    @Override
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // Kinds 2 to 5 pick the camera control, metering point, Firebase app and web settings
        // handlers; every other kind, including 0 and 1, goes to the web view client handler.
        switch (this.kind) {
            case 2:
                GeneratedCameraXLibrary.CameraControlHostApi.b((GeneratedCameraXLibrary.CameraControlHostApi) this.target, obj, reply);
                return;
            case 3:
                GeneratedCameraXLibrary.MeteringPointHostApi.a((GeneratedCameraXLibrary.MeteringPointHostApi) this.target, obj, reply);
                return;
            case 4:
                GeneratedAndroidFirebaseCore.FirebaseAppHostApi.f((GeneratedAndroidFirebaseCore.FirebaseAppHostApi) this.target, obj, reply);
                return;
            case 5:
                PigeonApiWebSettings.Companion.d((PigeonApiWebSettings) this.target, obj, reply);
                return;
            default:
                PigeonApiWebViewClient.Companion.a((PigeonApiWebViewClient) this.target, obj, reply);
                return;
        }
    }
}
