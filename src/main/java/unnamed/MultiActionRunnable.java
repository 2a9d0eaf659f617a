/*
 * Runs one of five fixed actions on a stored target, with kind choosing both the action and the
 * type target is cast to. Kinds 0 to 3 have their own cases, and any other value falls to the
 * default.
 */
package unnamed;

import android.location.Location;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.camerax.InstanceManager;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

public final class MultiActionRunnable implements Runnable {
    /**
     * Must agree with the runtime type of target, or run throws ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((androidx.camera.camera2.internal.e) this.target).n();
                return;
            case 1:
                // The timeout is cleared before the null location is delivered, so the listener
                // already sees it cleared during the callback.
                LocationManagerCompat.CancellableLocationListener listener = (LocationManagerCompat.CancellableLocationListener) this.target;
                listener.timeoutRunnable = null;
                listener.onLocationChanged((Location) null);
                return;
            case 2:
                WorkInitializer.b((WorkInitializer) this.target);
                return;
            case 3:
                ((InstanceManager) this.target).releaseAllFinalizedInstances();
                return;
            default:
                // Every kind outside 0 to 3 lands here and passes the task completion source to
                // the messaging plugin helper.
                FlutterFirebaseMessagingPlugin.i((TaskCompletionSource) this.target);
                return;
        }
    }

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
