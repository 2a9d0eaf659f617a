// Stand-in for CameraX camera-core: processing.SurfaceProcessorNode, with its R8-named rotation lambda.
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;

import java.util.Map;

public class SurfaceProcessorNode {
    public static void a(Map map, SurfaceRequest.TransformationInfo transformationInfo) {
    }
}
