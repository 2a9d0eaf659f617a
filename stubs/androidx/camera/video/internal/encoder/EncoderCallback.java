// Stand-in for CameraX camera-video: internal.encoder.EncoderCallback, the callbacks unnamed/ calls.
package androidx.camera.video.internal.encoder;

public interface EncoderCallback {
    default void onEncodeStart() {
    }

    default void onEncodePaused() {
    }

    default void onOutputConfigUpdate(OutputConfig outputConfig) {
    }
}
