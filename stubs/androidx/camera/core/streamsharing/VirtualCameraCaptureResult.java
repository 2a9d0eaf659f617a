// Stand-in for CameraX camera-core: streamsharing.VirtualCameraCaptureResult.
package androidx.camera.core.streamsharing;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.TagBundle;

public final class VirtualCameraCaptureResult implements CameraCaptureResult {
    private final TagBundle tagBundle;
    private final CameraCaptureResult baseResult;

    public VirtualCameraCaptureResult(TagBundle tagBundle, CameraCaptureResult baseResult) {
        this.tagBundle = tagBundle;
        this.baseResult = baseResult;
    }

    public TagBundle getTagBundle() {
        return tagBundle;
    }

    public CameraCaptureResult getBaseCameraCaptureResult() {
        return baseResult;
    }
}
