// Stand-in for CameraX camera-core: impl.CameraCaptureResult, a type only.
package androidx.camera.core.impl;

public interface CameraCaptureResult {
}
