/*
 * Passes each ImageDecoder header callback, with its decoder, image info and source, to
 * FlutterJNI.a together with the native handle given at construction.
 */
package unnamed;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
  public final long nativeHandle;

  public HeaderDecodedListener(long nativeHandle) {
    this.nativeHandle = nativeHandle;
  }

  @Override
  public final void onHeaderDecoded(
      ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
    FlutterJNI.a(nativeHandle, imageDecoder, imageInfo, source);
  }
}
