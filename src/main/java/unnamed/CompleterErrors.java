package unnamed;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CompleterErrors {
    private CompleterErrors() {
    }

    /** Fails the completer: the operation was cancelled for the given reason. */
    public static void failWith(String message, CallbackToFutureAdapter.Completer completer) {
        // Completer must not be null. The message becomes the exception's message.
        completer.setException(new CameraControl.OperationCanceledException(message));
    }
}
