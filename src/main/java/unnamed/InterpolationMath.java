package unnamed;

public final class InterpolationMath {
    /**
     * Returns (a - b) * t + c. Called as (end, start, progress, start) it is the linear
     * interpolation from start to end.
     */
    public static float interpolate(float a, float b, float t, float c) {
        // For example, (10, 2, 0.5, 2) gives 6. t is not clamped.
        return (a - b) * t + c;
    }
}
