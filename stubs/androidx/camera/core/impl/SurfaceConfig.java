// Stand-in for CameraX camera-core: impl.SurfaceConfig, a stream's type and size.
package androidx.camera.core.impl;

public final class SurfaceConfig {
    public enum ConfigType { PRIV, YUV, JPEG }

    /**
     * CameraX also has RECORD, ordered between PREVIEW and MAXIMUM.
     */
    public enum ConfigSize { VGA, PREVIEW, MAXIMUM }

    public final ConfigType configType;
    public final ConfigSize configSize;

    private SurfaceConfig(ConfigType configType, ConfigSize configSize) {
        this.configType = configType;
        this.configSize = configSize;
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size) {
        return new SurfaceConfig(type, size);
    }
}
