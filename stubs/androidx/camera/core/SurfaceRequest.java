// Stand-in for CameraX camera-core: SurfaceRequest, its listener types and R8-named lambdas.
package androidx.camera.core;

import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public class SurfaceRequest {
    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }

    public static class TransformationInfo {
    }

    /** Hands the provided surface to the consumer of the result. */
    public static void d(Consumer consumer, Surface surface) {
    }

    /** Keeps the completer in the reference and returns the future's tag. */
    public static Object h(AtomicReference reference, String name, CallbackToFutureAdapter.Completer completer) {
        reference.set(completer);
        return name;
    }
}
