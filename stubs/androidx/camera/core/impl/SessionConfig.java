// Stand-in for CameraX camera-core: impl.SessionConfig, its repeating parts.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class SessionConfig {
    private final List<CameraCaptureCallback> repeatingCallbacks = new ArrayList<>();
    private final CaptureConfig repeatingCaptureConfig = new CaptureConfig();

    /**
     * A separate list here; CameraX returns the repeating config's callbacks.
     */
    public List<CameraCaptureCallback> getRepeatingCameraCaptureCallbacks() {
        return repeatingCallbacks;
    }

    public CaptureConfig getRepeatingCaptureConfig() {
        return repeatingCaptureConfig;
    }
}
