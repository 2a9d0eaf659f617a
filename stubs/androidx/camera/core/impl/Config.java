// Stand-in for CameraX camera-core: impl.Config, a type only.
package androidx.camera.core.impl;

public interface Config {
}
