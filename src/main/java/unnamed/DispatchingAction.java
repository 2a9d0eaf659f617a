/*
 * Wraps one of four deferred actions as a Runnable, chosen by kind at construction: closing a
 * SafeCloseImageReaderProxy, pausing an EncoderCallback, or passing the target to static helpers
 * on SurfaceEdge or SearchView. The target must match the type its kind expects, or run throws
 * ClassCastException.
 */
package unnamed;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.internal.encoder.EncoderCallback;

import com.google.android.material.search.SearchView;

public final class DispatchingAction implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchingAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the action selected by kind on the stored target.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SafeCloseImageReaderProxy) target).safeClose();
                return;
            case 1:
                SurfaceEdge.d((SurfaceEdge) target);
                return;
            case 2:
                ((EncoderCallback) target).onEncodePaused();
                return;
            // Any kind other than 0, 1 or 2 lands here, so the target must then be a SearchView.
            default:
                SearchView.d((SearchView) target);
                return;
        }
    }
}
