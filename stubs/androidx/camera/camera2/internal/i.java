// Stand-in for CameraX camera-camera2: internal.i, the R8-named CaptureSession (its lock and release completer).
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class i {
    public final Object a = new Object();
    public CallbackToFutureAdapter.Completer n;
}
