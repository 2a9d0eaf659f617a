/*
 * Ties one camera capture to a future: a completed capture resolves the completer with null, and a
 * cancelled one fails it with an OperationCanceledException.
 */
package unnamed;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Completes the completer, if any, when the capture completes, and fails it when it is cancelled. */
public final class CompleterCaptureCallback extends CameraCaptureCallback {
    public final CallbackToFutureAdapter.Completer completer;

    public CompleterCaptureCallback(CallbackToFutureAdapter.Completer completer) {
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureResult cameraCaptureResult) {
        // With a null completer, both callbacks do nothing.
        if (completer != null) {
            // Success carries no value, so the future resolves to null.
            completer.set(null);
        }
    }

    @Override
    public void onCaptureCancelled() {
        if (completer != null) {
            completer.setException(new CameraControl.OperationCanceledException("Camera is closed"));
        }
    }
}
