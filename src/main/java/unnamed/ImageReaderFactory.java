package unnamed;

import android.media.ImageReader;

public final class ImageReaderFactory {
    /**
     * Width and height come from the caller. Format, image count and usage are fixed.
     */
    public static ImageReader createImageReader(int i, int i2) {
        // RGBA_8888, up to 3 images, GPU sampled image | GPU color output usage
        return ImageReader.newInstance(i, i2, 1, 3, 768L);
    }
}
