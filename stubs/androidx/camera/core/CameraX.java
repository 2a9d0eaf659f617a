// Stand-in for CameraX camera-core: CameraX, with its R8-named shutdown lambda.
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CameraX {
    public static void d(CameraX cameraX, CallbackToFutureAdapter.Completer completer) {
    }
}
