// Stand-in for Material Components: canvas.CanvasCompat, its canvas operation.
package com.google.android.material.canvas;

import android.graphics.Canvas;

public class CanvasCompat {
    public interface CanvasOperation {
        void run(Canvas canvas);
    }
}
