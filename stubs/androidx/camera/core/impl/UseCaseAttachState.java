// Stand-in for CameraX camera-core: impl.UseCaseAttachState, its R8-named filter type and filter.
package androidx.camera.core.impl;

public class UseCaseAttachState {
    /** The attach-state filter (package-private AttachStateFilter in the library). */
    public interface a {
        boolean a(b info);
    }

    /** A use case's attach info (UseCaseAttachInfo in the library). */
    public static class b {
        public boolean attached;
    }

    /** Keeps the use cases that are attached. */
    public static boolean b(b info) {
        return info.attached;
    }
}
