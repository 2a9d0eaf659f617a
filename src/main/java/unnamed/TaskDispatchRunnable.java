/*
 * Runnable that carries a kind tag and two untyped arguments and, when run, dispatches them by
 * kind: kind 0 goes to the picture request helper with a capture exception, and other kinds go to
 * the camera instance helper.
 */
package unnamed;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.Observable;
import androidx.camera.video.internal.BufferProvider;

import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;

public final class TaskDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TakePictureRequest.a((TakePictureRequest) this.first, (ImageCaptureException) this.second);
                return;
            // Kind 1 pushes the buffer provider state straight to the observer.
            case 1:
                ((Observable.Observer) this.first).onNewData((BufferProvider.State) this.second);
                return;
            // Any kind other than 0 or 1 lands here, and wrong argument types fail with
            // ClassCastException.
            default:
                CameraInstance.a((CameraInstance) this.first, (CameraParametersCallback) this.second);
                return;
        }
    }
}
