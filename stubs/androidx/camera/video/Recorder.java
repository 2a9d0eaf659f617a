// Stand-in for CameraX camera-video: Recorder, its R8-named lambdas and recording record.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.encoder.Encoder;

public class Recorder {
    /** The recording record (RecordingRecord in the library). */
    public static class j {
    }

    public static void m(Recorder recorder, SurfaceRequest.TransformationInfo transformationInfo) {
    }

    public static void b(Recorder recorder, j recording) {
    }

    public static void n(Encoder encoder) {
    }
}
