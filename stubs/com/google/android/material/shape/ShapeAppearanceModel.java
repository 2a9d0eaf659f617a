// Stand-in for Material Components: shape.ShapeAppearanceModel, its corner-size operator.
package com.google.android.material.shape;

public class ShapeAppearanceModel {
    public interface CornerSizeUnaryOperator {
        CornerSize apply(CornerSize cornerSize);
    }
}
