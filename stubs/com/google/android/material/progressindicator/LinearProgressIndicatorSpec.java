// Stand-in for Material Components: progressindicator.LinearProgressIndicatorSpec, its colours.
package com.google.android.material.progressindicator;

public class LinearProgressIndicatorSpec {
    public int[] indicatorColors = new int[0];
}
