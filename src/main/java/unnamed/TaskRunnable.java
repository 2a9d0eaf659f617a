/*
 * Runs one of three actions on a single stored target, chosen by kind, casting the target to the
 * type that branch needs.
 */
package unnamed;

import androidx.camera.core.impl.CameraCaptureCallback;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.database.FirebaseDatabasePlugin;

public final class TaskRunnable implements Runnable
{
    // selects which action run() performs on the target
    public final int kind;
    public final Object target;
    
    public TaskRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 reports a cancelled capture to a capture callback, kind 1 calls a() on the
            // target, and any other kind hands the target to FirebaseDatabasePlugin.a.
            case 0: {
                ((CameraCaptureCallback)this.target).onCaptureCancelled();
                return;
            }
            case 1: {
                ((io.flutter.embedding.engine.dart.a.g)this.target).a();
                return;
            }
            default: {
                FirebaseDatabasePlugin.a((TaskCompletionSource)this.target);
                return;
            }
        }
    }
}
