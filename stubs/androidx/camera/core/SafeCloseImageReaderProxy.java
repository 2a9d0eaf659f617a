// Stand-in for CameraX camera-core: SafeCloseImageReaderProxy.
package androidx.camera.core;

public class SafeCloseImageReaderProxy {
    public void safeClose() {
    }
}
