// Stand-in for CameraX camera-camera2: internal.Camera2CameraControlImpl, the members unnamed/ calls.
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.CaptureConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public class Camera2CameraControlImpl {
    private final TorchControl torchControl = new TorchControl();
    private final l focusMeteringControl = new l();

    /** R8-named lambda that attaches a completer to the session update. */
    public static Object c(Camera2CameraControlImpl control, CallbackToFutureAdapter.Completer completer) {
        // The completer is dropped here and never set; CameraX completes it.
        return "updateSessionConfigAsync";
    }

    public void updateSessionConfigSynchronous() {
    }

    public TorchControl getTorchControl() {
        return torchControl;
    }

    public l getFocusMeteringControl() {
        return focusMeteringControl;
    }

    public void submitCaptureRequestsInternal(List<CaptureConfig> captureConfigs) {
    }
}
