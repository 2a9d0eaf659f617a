// Stand-in for CameraX camera-camera2: internal.e, the R8-named Camera2CameraImpl (its executor and one step).
package androidx.camera.camera2.internal;

import java.util.concurrent.Executor;

public class e {
    public Executor c;

    public void n() {
    }

    /** Whether the metering-repeating use case is attached: the stand-in attaches none. */
    public boolean isMeteringRepeatingAttached() {
        return false;
    }
}
