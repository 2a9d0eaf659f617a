// Stand-in for CameraX camera-core: ImageProxy, a type only.
package androidx.camera.core;

public interface ImageProxy {
}
