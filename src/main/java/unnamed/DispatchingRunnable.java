/*
 * Bundles a kind, a target and an argument into a Runnable. When run, it delivers the argument to
 * a camera, video, location, database, messaging or crash-reporting callback chosen by kind. Each
 * case casts both objects to the types it expects, so whoever builds an instance must pair kind
 * with matching objects, or run fails with ClassCastException. Kinds 0 to 6 have their own cases,
 * and every other value falls to the last one.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.location.Location;

import androidx.camera.camera2.internal.compat.CameraDeviceCompat;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.imagecapture.ProcessingNode;
import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseKt$childEvents$1$listener$1;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

import java.util.Map;

import kotlinx.coroutines.channels.ProducerScope;

public final class DispatchingRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    // Runs the action selected by kind on the stored target and argument.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CameraDeviceCompat.b callbackWrapper = (CameraDeviceCompat.b) target;
                CameraDevice cameraDevice = (CameraDevice) argument;
                callbackWrapper.a.onOpened(cameraDevice);
                return;
            case 1:
                CameraX.d((CameraX) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            case 2:
                ProcessingNode.c((CaptureProcessingRequest) target, (ImageCapture.OutputFileResults) argument);
                return;
            case 3:
                Recorder.b((Recorder) target, (Recorder.j) argument);
                return;
            case 4:
                LocationManagerCompat.LocationListenerTransport listenerHolder = (LocationManagerCompat.LocationListenerTransport) target;
                Location location = (Location) argument;
                LocationManagerCompat.LocationListenerKey registration = listenerHolder.key;
                // The listener key may be null; the location update is then dropped without error.
                if (registration != null) {
                    registration.listener.onLocationChanged(location);
                    return;
                }
                return;
            case 5:
                DatabaseKt$childEvents$1$listener$1.b((ProducerScope) target, (DataSnapshot) argument);
                return;
            case 6:
                FirebaseMessaging.i((FirebaseMessaging) target, (TaskCompletionSource) argument);
                return;
            default:
                // Unlike the other cases, here the target is the Map and the argument the
                // TaskCompletionSource, and the helper takes them in reversed order.
                Map map = (Map) target;
                FlutterFirebaseCrashlyticsPlugin.d((TaskCompletionSource) argument, map);
                return;
        }
    }

    /**
     * Kind comes first here, ahead of target and argument.
     */
    public DispatchingRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
