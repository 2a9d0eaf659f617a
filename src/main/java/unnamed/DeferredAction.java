/*
 * Pairs one target with a kind code so that one Runnable class can carry three different actions;
 * run casts the target to the type that kind expects.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.camera2.internal.Camera2CameraControlImpl;

/** Runs one of several deferred actions, selected by kind. */
public final class DeferredAction implements Runnable {
  public final int kind;
  public final Object target;

  public DeferredAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        AppCompatDelegate.a((Context) target);
        break;
      case 1:
        ((Camera2CameraControlImpl) target).updateSessionConfigSynchronous();
        break;
      // Any kind other than 0 or 1 lands here. The target must be a View, and its context's input
      // method service shows the soft keyboard for it with no flags.
      default:
        View view = (View) target;
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(view, 0);
    }
  }
}
