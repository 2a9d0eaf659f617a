package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores in the shared flag whether the latest controllable-types mask has the IME bit. All other
 * bits are ignored.
 */
public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean controllable;

    @Override // android.view.WindowInsetsController.OnControllableInsetsChangedListener
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int types) {
        // 8 is the IME inset type bit
        this.controllable.set((types & 8) != 0);
    }

    public ImeVisibilityListener(AtomicBoolean controllable) {
        this.controllable = controllable;
    }
}
