/*
 * Adds nothing to WindowManagerHandler beyond passing both arguments to its constructor.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowCallbackWrapper extends WindowManagerHandler {
	
	public WindowCallbackWrapper(WindowManager windowManager, WindowHost host) {
		super(windowManager, host);
	}
}
