// Stand-in for CameraX camera-core: impl.CameraCaptureCallback, in the one-argument forms unnamed/ calls.
package androidx.camera.core.impl;

public abstract class CameraCaptureCallback {
    public void onCaptureCompleted(CameraCaptureResult cameraCaptureResult) {
    }

    public void onCaptureCancelled() {
    }
}
