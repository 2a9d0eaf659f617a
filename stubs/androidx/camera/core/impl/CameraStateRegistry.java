// Stand-in for CameraX camera-core: impl.CameraStateRegistry, a type only.
package androidx.camera.core.impl;

public class CameraStateRegistry {
}
