package unnamed;

import android.view.WindowManager;

/**
 * Holds a window manager together with the host it serves.
 */
public class WindowManagerHandler {
    public final WindowManager windowManager;
    public final WindowHost host;

    /**
     * Both are stored as given and, being final, never replaced.
     */
    public WindowManagerHandler(WindowManager windowManager, WindowHost host) {
        this.windowManager = windowManager;
        this.host = host;
    }
}
