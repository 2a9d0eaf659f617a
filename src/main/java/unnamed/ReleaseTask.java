/*
 * Pairs one target with a kind code so that one Runnable class can call one of three static
 * methods on it; run casts the target to the type that kind needs.
 */
package unnamed;

import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.Recorder;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.camera.video.internal.encoder.Encoder;

/** Runs one of several deferred calls, selected by kind. */
public final class ReleaseTask implements Runnable {
  public final int kind;
  public final Object target;

  public ReleaseTask(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        SurfaceEdge.e((SurfaceEdge) target);
        break;
      case 1:
        Recorder.n((Encoder) target);
        break;
      // Every kind other than 0 or 1 treats the target as a BufferedAudioStream.
      default:
        BufferedAudioStream.f((BufferedAudioStream) target);
    }
  }
}
