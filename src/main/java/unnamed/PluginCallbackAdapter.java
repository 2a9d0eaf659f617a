/*
 * Serves as both a Flutter message handler and a Material canvas operation around a single target.
 * onMessage routes the message and its reply to one of four generated host API helpers by kind,
 * and run hands the canvas to a MaskableFrameLayout helper. Each method casts the target to a
 * different type, so an instance works only in the role its target fits.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.sharedpreferences.Messages;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

public final class PluginCallbackAdapter implements CanvasCompat.CanvasOperation, BasicMessageChannel.MessageHandler {
    public final int kind;
    public final Object target;

    public PluginCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Forwards the message to the host API selected by kind.
    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Only kinds 2, 3 and 4 get their own case; 0, 1 and any other value reach the web view
        // branch.
        switch (kind) {
            case 2:
                GeneratedCameraXLibrary.CaptureRequestOptionsHostApi.a((GeneratedCameraXLibrary.CaptureRequestOptionsHostApi) target, message, reply);
                return;
            case 3:
                GeneratedCameraXLibrary.ProcessCameraProviderHostApi.c((GeneratedCameraXLibrary.ProcessCameraProviderHostApi) target, message, reply);
                return;
            case 4:
                Messages.SharedPreferencesApi.d((Messages.SharedPreferencesApi) target, message, reply);
                return;
            default:
                PigeonApiWebView.Companion.g((PigeonApiWebView) target, message, reply);
                return;
        }
    }

    @Override
    public final void run(Canvas canvas) {
        MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
    }
}
