/*
 * Runs one of four actions on a stored target and argument, chosen by kind; both values are cast
 * to the types their branch expects.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

public final class MultiTaskRunnable implements Runnable
{
    // selects which action run() performs with target and argument
    public final int kind;
    public final Object target;
    public final Object argument;
    
    /**
     * Kind comes first here, then target and argument, unlike the classes in this package that
     * take target before kind.
     */
    public MultiTaskRunnable(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        switch (this.kind){
            // Calls onClosed on field a of the target, passing the argument as the session.
            case 0: {
                ((CameraCaptureSessionCompat.c)this.target).a.onClosed((CameraCaptureSession)this.argument);
                return;
            }
            case 1: {
                SurfaceRequest.d((Consumer)this.target, (Surface)this.argument);
                return;
            }
            case 2: {
                LiveDataObservable.c((LiveDataObservable)this.target, (CallbackToFutureAdapter.Completer)this.argument);
                return;
            }
            // Kinds 3 and up, and negative kinds, all reach this branch, which needs a FirebaseApp
            // target and a TaskCompletionSource argument.
            default: {
                FlutterFirebaseMessagingPlugin.g((FirebaseApp)this.target, (TaskCompletionSource)this.argument);
                return;
            }
        }
    }
}
