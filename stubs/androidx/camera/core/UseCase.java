// Stand-in for CameraX camera-core: UseCase, its session config only.
package androidx.camera.core;

import androidx.camera.core.impl.SessionConfig;

public class UseCase {
    private SessionConfig sessionConfig = new SessionConfig();

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }
}
