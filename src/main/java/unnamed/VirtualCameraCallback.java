package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.streamsharing.VirtualCameraCaptureResult;

/**
 * Forwards capture results to the repeating capture callbacks of each child use case.
 *
 * <p>Each {@link CameraCaptureResult} is wrapped in a {@link VirtualCameraCaptureResult}
 * carrying the tag bundle of that use case's repeating capture config before being pushed
 * to the callbacks.
 */
public final class VirtualCameraCallback extends CameraCaptureCallback {
    public final androidx.camera.core.streamsharing.a mStreamSharing;

    public VirtualCameraCallback(androidx.camera.core.streamsharing.a streamSharing) {
        mStreamSharing = streamSharing;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureResult result) {
        // The base callback is notified first, before any child use case sees the result.
        super.onCaptureCompleted(result);

        // Wrap the result with the use case's tag bundle so its callbacks can tell the
        // source of the result.
        for (UseCase useCase : mStreamSharing.a) {
            // Each use case gets its own wrapper with its own tag bundle. One camera result
            // therefore reaches every repeating callback of every use case once.
            SessionConfig sessionConfig = useCase.getSessionConfig();
            for (CameraCaptureCallback callback : sessionConfig.getRepeatingCameraCaptureCallbacks()) {
                // A new wrapper per callback, read from the current session config at delivery
                // time.
                callback.onCaptureCompleted(
                        new VirtualCameraCaptureResult(
                                sessionConfig.getRepeatingCaptureConfig().getTagBundle(), result));
            }
        }
    }
}
