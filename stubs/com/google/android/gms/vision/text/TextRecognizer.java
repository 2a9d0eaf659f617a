// Stand-in for Google Play services' vision TextRecognizer.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class TextRecognizer extends Detector<TextBlock> {
    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        throw new UnsupportedOperationException("TODO issue 8");
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            throw new UnsupportedOperationException("TODO issue 8");
        }
    }
}
