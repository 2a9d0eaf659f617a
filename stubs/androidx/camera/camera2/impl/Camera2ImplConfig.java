// Stand-in for CameraX camera-camera2 (androidx.camera:camera-camera2): impl.Camera2ImplConfig and its builder.
package androidx.camera.camera2.impl;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

import java.util.LinkedHashMap;
import java.util.Map;

public class Camera2ImplConfig implements Config {
    public final Map<CaptureRequest.Key<?>, Object> captureRequestOptions = new LinkedHashMap<>();

    public static final class Builder {
        private final Camera2ImplConfig config = new Camera2ImplConfig();

        public <T> Builder setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
            config.captureRequestOptions.put(key, value);
            return this;
        }

        /**
         * Returns the same config every time, unlike CameraX, whose build copies the options.
         */
        public Camera2ImplConfig build() {
            return config;
        }
    }
}
