// Stand-in for CameraX camera-camera2: internal.compat.CameraDeviceCompat, its R8-named state-callback wrapper.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public final class CameraDeviceCompat {
    public static final class b {
        public final CameraDevice.StateCallback a;

        public b(CameraDevice.StateCallback wrapped) {
            this.a = wrapped;
        }
    }
}
