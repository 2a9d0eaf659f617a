// Stand-in for CameraX camera-camera2: internal.compat.CameraCaptureSessionCompat, its R8-named executor wrappers.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraCaptureSessionCompat {
    /** Capture-callback executor wrapper. */
    public static final class b {
        public final CameraCaptureSession.CaptureCallback a;

        public b(CameraCaptureSession.CaptureCallback wrapped) {
            this.a = wrapped;
        }
    }

    /** State-callback executor wrapper. */
    public static final class c {
        public final CameraCaptureSession.StateCallback a;

        public c(CameraCaptureSession.StateCallback wrapped) {
            this.a = wrapped;
        }
    }
}
