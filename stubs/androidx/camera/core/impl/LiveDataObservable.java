// Stand-in for CameraX camera-core: impl.LiveDataObservable, with its R8-named fetch lambda.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class LiveDataObservable {
    public static void c(LiveDataObservable observable, CallbackToFutureAdapter.Completer completer) {
    }
}
