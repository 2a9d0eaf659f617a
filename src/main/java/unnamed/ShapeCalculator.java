/*
 * Contract for computing a ShapeResult from seven floats, testing a result, and filling a RectF
 * from a float and a result.
 */
package unnamed;

import android.graphics.RectF;

public interface ShapeCalculator {
    ShapeResult computeShape(float f, float f2, float f3, float f4, float f5, float f6, float f7);

    boolean containsShape(ShapeResult shapeResult);

    void fillRectShape(RectF rectF, float f, ShapeResult shapeResult);
}
