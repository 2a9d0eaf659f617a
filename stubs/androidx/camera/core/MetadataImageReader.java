// Stand-in for CameraX camera-core: MetadataImageReader, with its R8-named image-available lambda.
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public class MetadataImageReader {
    public static void a(MetadataImageReader reader, ImageReaderProxy imageReader) {
    }
}
