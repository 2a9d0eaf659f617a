// Stand-in for CameraX camera-video: internal.encoder.OutputConfig.
package androidx.camera.video.internal.encoder;

import android.media.MediaFormat;

public interface OutputConfig {
    MediaFormat getMediaFormat();
}
