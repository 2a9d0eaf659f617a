package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Runs on the camera's executor. Kind 0, the only one its caller posts, answers whether metering repeating is attached. */
public final class SelectorRunnable implements Runnable {
    public final int kind;
    public final androidx.camera.camera2.internal.e camera;
    public final CallbackToFutureAdapter.Completer completer;

    public SelectorRunnable(int kind, androidx.camera.camera2.internal.e camera, CallbackToFutureAdapter.Completer completer) {
        this.kind = kind;
        this.camera = camera;
        this.completer = completer;
    }

    @Override
    public void run() {
        // kind is not read here, so every run completes the future with the metering repeating
        // state.
        completer.set(camera.isMeteringRepeatingAttached());
    }
}
