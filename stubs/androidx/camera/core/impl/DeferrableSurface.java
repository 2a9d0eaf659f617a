// Stand-in for CameraX camera-core: impl.DeferrableSurface, with its R8-named termination lambda.
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class DeferrableSurface {
    /** Keeps the termination completer and returns the future's tag. */
    public static Object b(DeferrableSurface surface, CallbackToFutureAdapter.Completer completer) {
        // The completer is dropped, not stored as CameraX does.
        return "DeferrableSurface-termination(" + surface + ")";
    }
}
