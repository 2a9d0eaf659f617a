package unnamed;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

/** Keeps the latest camera images for zero-shutter-lag capture. */
public final class ZslImageControl {
    public final ImageRingBuffer imageBuffer;

    public ZslImageControl(int capacity) {
        this.imageBuffer = new ImageRingBuffer(capacity);
    }

    /** The newest images, at most capacity of them: a full buffer drops its oldest. */
    public static final class ImageRingBuffer {
        public final ArrayDeque<ImageProxy> images = new ArrayDeque<>();
        private final int capacity;

        public ImageRingBuffer(int capacity) {
            this.capacity = capacity;
        }

        public void enqueue(ImageProxy image) {
            // Removes before adding, so enqueue never grows the deque past capacity. With capacity
            // 3 holding A, B, C, enqueuing D leaves B, C, D.
            if (images.size() == capacity) {
                images.removeFirst();
            }
            images.addLast(image);
        }
    }
}
