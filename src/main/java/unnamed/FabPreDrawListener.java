/*
 * Before each draw, copies the view's current rotation into the button's o field when it has
 * changed, then calls p.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final com.google.android.material.floatingactionbutton.d button;

  public FabPreDrawListener(com.google.android.material.floatingactionbutton.d button) {
    this.button = button;
  }

  @Override
  public final boolean onPreDraw() {
    float rotation = button.v.getRotation();
    if (button.o != rotation) {
      button.o = rotation;
      button.p();
    }
    // Returning true lets the draw pass go ahead.
    return true;
  }
}
