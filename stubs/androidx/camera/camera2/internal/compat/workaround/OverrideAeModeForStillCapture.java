// Stand-in for CameraX camera-camera2: internal.compat.workaround.OverrideAeModeForStillCapture.
package androidx.camera.camera2.internal.compat.workaround;

public class OverrideAeModeForStillCapture {
    public void onAePrecaptureStarted() {
    }
}
