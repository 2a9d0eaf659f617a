// Stand-in for Google Play services' vision Frame.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {
    public Metadata getMetadata() {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public ByteBuffer getGrayscaleImageData() {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public static class Metadata {
        public int getWidth() {
            throw new UnsupportedOperationException("TODO issue 8");
        }

        public int getHeight() {
            throw new UnsupportedOperationException("TODO issue 8");
        }

        public int getRotation() {
            throw new UnsupportedOperationException("TODO issue 8");
        }
    }

    public static class Builder {
        public Builder setBitmap(Bitmap bitmap) {
            throw new UnsupportedOperationException("TODO issue 8");
        }

        public Builder setRotation(int rotation) {
            throw new UnsupportedOperationException("TODO issue 8");
        }

        public Frame build() {
            throw new UnsupportedOperationException("TODO issue 8");
        }
    }
}
