// Stand-in for CameraX camera-video: internal.BufferProvider, its state.
package androidx.camera.video.internal;

public interface BufferProvider {
    enum State { ACTIVE, INACTIVE }
}
