// Stand-in for the Flutter engine's FlutterJNI: the image decoder's header callback, whose native side
// (the engine's image generator) does not exist here.
package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;

/**
 * a() is empty here and hands nothing on.
 */
public class FlutterJNI {
    /** Hands a decoded image header to the native image generator at imageGeneratorAddress. */
    public static void a(long imageGeneratorAddress, ImageDecoder decoder, ImageDecoder.ImageInfo info,
            ImageDecoder.Source source) {
    }
}
