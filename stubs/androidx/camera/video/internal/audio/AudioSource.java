// Stand-in for CameraX camera-video: internal.audio.AudioSource, with its R8-named release lambda.
package androidx.camera.video.internal.audio;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class AudioSource {
    public static Object c(AudioSource source, CallbackToFutureAdapter.Completer completer) {
        return "AudioSource-release";
    }
}
