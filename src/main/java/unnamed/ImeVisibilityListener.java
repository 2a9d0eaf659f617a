/*
 * Listener that records in a shared AtomicBoolean whether the IME insets are controllable,
 * overwriting the flag on each change.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean controllable;

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int types) {
        // Only the IME bit of the types mask counts; other inset types are ignored.
        this.controllable.set((types & WindowInsets.Type.ime()) != 0);
    }

    public ImeVisibilityListener(AtomicBoolean controllable) {
        this.controllable = controllable;
    }
}
