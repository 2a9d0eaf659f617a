// Stand-in for Google Play services' vision TextRecognizer: reads the frame's bitmap with Debian's
// tesseract command line and answers one TextBlock per line of text read.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer extends Detector<TextBlock> {
    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        // Only bitmap frames are read here, so a frame built from image data has no bitmap; the
        // library's recognizer reads such frames.
        Bitmap bitmap = frame.getBitmap();
        int rotation = frame.getMetadata().getRotation();
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90 * rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File image = null;
        try {
            image = File.createTempFile("frame", ".png");
            try (OutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader lines = new BufferedReader(
                    new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = lines.readLine()) != null; ) {
                    line = line.replace("\f", "").trim();
                    if (!line.isEmpty()) {
                        // One block per line here, whereas the library groups lines into blocks
                        // that can span several lines.
                        blocks.append(blocks.size(), new TextBlock(line));
                    }
                }
            }
            tesseract.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
