// Stand-in for CameraX camera-video: internal.audio.BufferedAudioStream, with its R8-named lambdas.
package androidx.camera.video.internal.audio;

public class BufferedAudioStream {
    public static void d(BufferedAudioStream stream) {
    }

    public static void f(BufferedAudioStream stream) {
    }
}
