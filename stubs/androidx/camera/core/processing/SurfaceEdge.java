// Stand-in for CameraX camera-core: processing.SurfaceEdge, with its R8-named lambdas.
package androidx.camera.core.processing;

public class SurfaceEdge {
    public static void d(SurfaceEdge edge) {
    }

    public static void e(SurfaceEdge edge) {
    }
}
