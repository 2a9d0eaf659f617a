// Stand-in for CameraX camera-video: internal.encoder.Encoder, a type only.
package androidx.camera.video.internal.encoder;

public interface Encoder {
}
