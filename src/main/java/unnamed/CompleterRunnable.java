package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Runs on the focus-metering executor. Kind 0, the only one its caller posts, cancels focus and metering. */
public final class CompleterRunnable implements Runnable {
    public final int kind;
    public final androidx.camera.camera2.internal.l control;
    public final CallbackToFutureAdapter.Completer completer;

    /**
     * Kind is stored but never read. Every instance cancels focus and metering and passes
     * completer on.
     */
    public CompleterRunnable(int kind, androidx.camera.camera2.internal.l control, CallbackToFutureAdapter.Completer completer) {
        this.kind = kind;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public void run() {
        control.cancelFocusAndMeteringInternal(completer);
    }
}
