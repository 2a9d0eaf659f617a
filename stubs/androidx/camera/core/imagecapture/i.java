// Stand-in for CameraX camera-core: imagecapture.i, the R8-named capture node (image in, error out).
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public class i {
    /** Takes an image the reader delivered. */
    public void a(ImageProxy image) {
    }

    /** Takes a capture failure. */
    public void c(ImageCaptureException exception) {
    }
}
