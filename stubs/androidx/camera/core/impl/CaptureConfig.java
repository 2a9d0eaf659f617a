// Stand-in for CameraX camera-core: impl.CaptureConfig and its builder.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class CaptureConfig {
    public int templateType;
    public boolean useRepeatingSurface;
    public final List<Config> implementationOptions = new ArrayList<>();
    public final List<CameraCaptureCallback> cameraCaptureCallbacks = new ArrayList<>();
    private final TagBundle tagBundle = new TagBundle();

    public TagBundle getTagBundle() {
        return tagBundle;
    }

    public static final class Builder {
        private final CaptureConfig config = new CaptureConfig();

        public void setTemplateType(int templateType) {
            config.templateType = templateType;
        }

        public void setUseRepeatingSurface(boolean useRepeatingSurface) {
            config.useRepeatingSurface = useRepeatingSurface;
        }

        public void addImplementationOptions(Config options) {
            config.implementationOptions.add(options);
        }

        public void addCameraCaptureCallback(CameraCaptureCallback callback) {
            config.cameraCaptureCallbacks.add(callback);
        }

        /**
         * Returns the builder's own config, so later builder calls still change it; CameraX builds
         * a new CaptureConfig on each call.
         */
        public CaptureConfig build() {
            return config;
        }
    }
}
