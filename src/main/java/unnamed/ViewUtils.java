package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;

/** Helper methods for view lookup, screen bounds and fraction-based interpolation. */
@RequiresApi(21)
public final class ViewUtils {

  public static final RectF tempRect = new RectF();

  /**
   * The walk includes the view itself. It climbs only while the parent is a View, so it stops at
   * the top of the hierarchy.
   */
  public static View findAncestorById(View view, @IdRes int ancestorId) {
    // The name is resolved before the walk so the exception message can use it. getResourceName
    // throws Resources.NotFoundException for an unknown id, even when a matching ancestor exists.
    String resourceIdName = view.getResources().getResourceName(ancestorId);
    View currentView = view;
    while (currentView != null) {
      if (currentView.getId() == ancestorId) {
        return currentView;
      }
      ViewParent parent = currentView.getParent();
      currentView = parent instanceof View ? (View) parent : null;
    }
    throw new IllegalArgumentException(resourceIdName + " is not a valid ancestor");
  }

  /**
   * Right and bottom come from width and height, so a view at (100, 200) sized 50x30 gives (100,
   * 200, 150, 230) in screen pixels.
   */
  public static RectF getScreenBounds(View view) {
    int[] loc = new int[2];
    view.getLocationOnScreen(loc);
    int left = loc[0];
    int top = loc[1];
    int right = left + view.getWidth();
    int bottom = top + view.getHeight();
    return new RectF(left, top, right, bottom);
  }

  /**
   * Compute the value along a range from startValue to endValue based on a start and end fraction
   * both in range 0 to 1. The fraction range will be linearly mapped to the values in the given
   * ranges.
   *
   * @param startValue The starting value representing when the fraction = 0.
   * @param endValue The ending value representing when the fraction = 1.
   * @param startFraction The fraction in the animation at which the resulting value should be
   *     equal to startValue. For any actual fraction before this, the result will be clipped to
   *     startValue.
   * @param endFraction The end fraction in the animation at which the resulting value should be
   *     equal to endValue. For any actual fraction after this, the result will be clipped to
   *     endValue.
   * @param fraction The fraction in the animation for which we want to compute an interpolated
   *     value between startValue toEndValue.
   * @param interpolateBeyondBounds Whether or not interpolation should extended beyond the range (0
   *     to 1) defined by the start and end fraction.
   * @return A linearly a interpolated value between startValue and endValue (clipped between those
   *     two values) based on the given linear fraction value in the range 0 to 1.
   */
  public static float interpolateFloat(
      float startValue,
      float endValue,
      @FloatRange(from = 0, to = 1) float startFraction,
      @FloatRange(from = 0, to = 1) float endFraction,
      @FloatRange(from = 0) float fraction,
      boolean interpolateBeyondBounds) {
    // Outside 0 to 1, startFraction and endFraction are ignored and the raw fraction drives the
    // interpolation without clamping.
    if (interpolateBeyondBounds && (fraction < 0f || fraction > 1f)) {
      return InterpolationMath.interpolate(endValue, startValue, fraction, startValue);
    }

    // Clamping comes before the division, so fractions outside the window never reach it.
    // startFraction must be below endFraction: if they are equal, a matching fraction gives 0/0
    // progress.
    if (fraction < startFraction) {
      return startValue;
    }
    if (fraction > endFraction) {
      return endValue;
    }

    // For example, startFraction 0.2, endFraction 0.6 and fraction 0.4 give progress 0.5.
    float progress = (fraction - startFraction) / (endFraction - startFraction);
    return InterpolationMath.interpolate(endValue, startValue, progress, startValue);
  }

  /**
   * Compute the value along a range from startValue to endValue based on a start and end fraction
   * both in range 0 to 1. The fraction range will be linearly mapped to the values in the given
   * ranges.
   *
   * @param startValue The starting value representing when the fraction = 0.
   * @param endValue The ending value representing when the fraction = 1.
   * @param startFraction The fraction in the animation at which the resulting value should be
   *     equal to startValue. For any actual fraction before this, the result will be clipped to
   *     startValue.
   * @param endFraction The end fraction in the animation at which the resulting value should be
   *     equal to endValue. For any actual fraction after this, the result will be clipped to
   *     endValue.
   * @param fraction The fraction in the animation for which we want to compute an interpolated
   *     value between startValue toEndValue.
   * @return A linearly a interpolated value between startValue and endValue (clipped between those
   *     two values) based on the given linear fraction value in the range 0 to 1.
   */
  public static int interpolateInt(
      int startValue,
      @FloatRange(from = 0, to = 1) float startFraction,
      @FloatRange(from = 0, to = 1) float endFraction,
      int endValue,
      @FloatRange(from = 0, to = 1) float fraction) {
    // Unlike interpolateFloat, the end value comes after both fractions and there is no
    // extrapolation. The cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
    if (fraction < startFraction) {
      return startValue;
    }
    if (fraction > endFraction) {
      return endValue;
    }

    float progress = (fraction - startFraction) / (endFraction - startFraction);
    return (int) InterpolationMath.interpolate(endValue, startValue, progress, startValue);
  }
}
