/*
 * Reacts only to a failed encoder configuration: it logs a warning with the cause, then tells the
 * session.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.video.internal.encoder.Encoder;

/**
 * Callback for the result of configuring the video encoder of a {@link VideoEncoderSession}.
 *
 */
public final class VideoEncoderCallback implements FutureCallback<Encoder> {
    public final VideoEncoderSession session;

    public VideoEncoderCallback(VideoEncoderSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(@Nullable Encoder encoder) {
        // Do nothing
    }

    @Override
    public void onFailure(@NonNull Throwable t) {
        // The warning is logged before the session handles the failure.
        Logger.w("VideoEncoderSession", "VideoEncoder configuration failed.", t);
        session.handleConfigureFailure();
    }
}
