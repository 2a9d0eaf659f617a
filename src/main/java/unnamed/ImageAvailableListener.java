/*
 * Takes the latest image from the reader when one is ready and passes it to the owner's a method.
 * When no image comes back, or acquiring it throws IllegalStateException, it passes an
 * ImageCaptureException with code 2 to the owner's c method instead.
 */
package unnamed;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageAvailableListener implements ImageReaderProxy.OnImageAvailableListener {
	
	public final androidx.camera.core.imagecapture.i owner;
	
    public ImageAvailableListener(androidx.camera.core.imagecapture.i owner) {
        this.owner = owner;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        try {
            ImageProxy image = reader.acquireLatestImage();
            if (image != null) {
                owner.a(image);
            } else {
                // 2: capture failed
                owner.c(new ImageCaptureException(2,
                        "Failed to acquire latest image", null));
            }
        } catch (IllegalStateException e) {
            // The caught exception is kept as the cause, unlike the null-image case, which has
            // none.
            owner.c(new ImageCaptureException(2,
                    "Failed to acquire latest image", e));
        }
    }
}
