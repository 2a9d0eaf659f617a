/*
 * Wraps one of four fixed callbacks as a Runnable, with kind choosing both the callback and the
 * type target is cast to.
 */
package unnamed;

import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.firebase.installations.FirebaseInstallations;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind selects which callback is run on the target
    @Override
    public final void run() {
        // Kinds 0 to 2 have their own cases and any other value falls to the default, so a
        // mismatched target throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                BufferedAudioStream.d((BufferedAudioStream) this.target);
                return;
            case 1:
                ((EncoderCallback) this.target).onEncodeStart();
                return;
            case 2:
                ((ContentLoadingProgressBar) this.target).hide();
                return;
            default:
                FirebaseInstallations.b((FirebaseInstallations) this.target);
                return;
        }
    }
}
