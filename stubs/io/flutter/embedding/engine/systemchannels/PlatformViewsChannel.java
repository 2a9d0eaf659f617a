// Stand-in for the Flutter embedding's PlatformViewsChannel: the buffer size of a resized platform view
// and the callback that takes it.
package io.flutter.embedding.engine.systemchannels;

public class PlatformViewsChannel {
    /** The new size of a platform view's buffer. */
    public static class PlatformViewBufferSize {
        public final int width;
        public final int height;

        public PlatformViewBufferSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Takes the new buffer size after a resize, or null when the resize failed. */
    public interface PlatformViewBufferResized {
        void run(PlatformViewBufferSize bufferSize);
    }
}
