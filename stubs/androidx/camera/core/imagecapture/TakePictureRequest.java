// Stand-in for CameraX camera-core: imagecapture.TakePictureRequest, with its R8-named error lambda.
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;

public class TakePictureRequest {
    public static void a(TakePictureRequest request, ImageCaptureException exception) {
    }
}
