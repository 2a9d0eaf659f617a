// Stand-in for CameraX camera-camera2: internal.f, the R8-named Camera2CapturePipeline and its tasks.
package androidx.camera.camera2.internal;

import androidx.camera.camera2.internal.compat.workaround.OverrideAeModeForStillCapture;

public class f {
    /** The AE pre-capture task. */
    public static class a {
        public Camera2CameraControlImpl a;
        public OverrideAeModeForStillCapture b;
    }

    /** The torch task (named f in the library; renamed here, as a nested class can't share its outer name). */
    public static class f_2 {
        public Camera2CameraControlImpl a;
    }
}
