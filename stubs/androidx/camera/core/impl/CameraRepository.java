// Stand-in for CameraX camera-core: impl.CameraRepository, with its R8-named deinit lambda.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CameraRepository {
    /** Deinitialises the cameras: the stand-in holds none, so it completes at once. */
    public static Object a(CameraRepository repository, CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "CameraRepository-deinit";
    }
}
