/*
 * Runnable that performs one of two deferred calls chosen by kind, casting target and argument to
 * that kind's types.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.camera.video.internal.encoder.EncoderCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.firebase.performance.FlutterFirebasePerformancePlugin;

public final class CallbackDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EncoderCallback encoderCallback = (EncoderCallback) target;
                MediaFormat mediaFormat = (MediaFormat) argument;
                // Kind 0 wraps the new media format in a FormatOutputConfig, with 0 as its second
                // argument, and passes it to the encoder callback.
                encoderCallback.onOutputConfigUpdate(new FormatOutputConfig(mediaFormat, 0));
                return;
            // Every kind other than 0 forwards the method call and completion source to the
            // performance plugin.
            default:
                FlutterFirebasePerformancePlugin.c((MethodCall) target, (TaskCompletionSource) argument);
                return;
        }
    }
}
