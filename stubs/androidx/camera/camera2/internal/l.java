// Stand-in for CameraX camera-camera2: internal.l, the R8-named FocusMeteringControl (its fields unnamed/ reads).
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public class l {
    public Camera2CameraControlImpl a;
    public Executor b;
    public boolean d;
    public int n;

    /** Cancels focus and metering: the stand-in runs none, so it completes at once. */
    public void cancelFocusAndMeteringInternal(CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
    }
}
