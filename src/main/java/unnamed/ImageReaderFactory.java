package unnamed;

import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;

public final class ImageReaderFactory {
    /**
     * Width and height come from the caller. Format, image count and usage are fixed.
     */
    public static ImageReader createImageReader(int width, int height) {
        // RGBA_8888, up to 3 images, GPU sampled image | GPU color output usage
        return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }
}
