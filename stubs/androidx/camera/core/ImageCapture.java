// Stand-in for CameraX camera-core: ImageCapture, the results type only.
package androidx.camera.core;

public class ImageCapture {
    public static class OutputFileResults {
    }
}
