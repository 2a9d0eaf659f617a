// Stand-in for CameraX camera-camera2: internal.TorchControl, with its R8-named enable call.
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class TorchControl {
    public void a(CallbackToFutureAdapter.Completer completer, boolean enabled) {
    }
}
