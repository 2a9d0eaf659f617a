/*
 * Runnable that carries a kind tag and three untyped arguments and, when run, casts them to fixed
 * types and passes them to one of two static helpers. Kind 0 goes to the default surface processor
 * helper with two runnables. Every other kind goes to the Firebase messaging plugin helper with a
 * map and a task completion source.
 */
package unnamed;

import androidx.camera.core.processing.DefaultSurfaceProcessor;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import java.util.Map;

public final class ProcessorRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ProcessorRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor.j((DefaultSurfaceProcessor) this.first, (Runnable) this.second, (Runnable) this.third);
                return;
            // Any kind other than 0 lands here, and wrong argument types fail with
            // ClassCastException.
            default:
                FlutterFirebaseMessagingPlugin.n((FlutterFirebaseMessagingPlugin) this.first, (Map) this.second, (TaskCompletionSource) this.third);
                return;
        }
    }
}
