// Stand-in for CameraX camera-core: streamsharing.a, the R8-named VirtualCameraAdapter (its children).
package androidx.camera.core.streamsharing;

import androidx.camera.core.UseCase;

import java.util.LinkedHashSet;
import java.util.Set;

public class a {
    public final Set<UseCase> a = new LinkedHashSet<>();
}
