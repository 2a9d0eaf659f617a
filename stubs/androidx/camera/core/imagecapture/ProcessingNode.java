// Stand-in for CameraX camera-core: imagecapture.ProcessingNode, with its R8-named result lambda.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

public class ProcessingNode {
    public static void c(ProcessingRequest request, ImageCapture.OutputFileResults results) {
    }
}
