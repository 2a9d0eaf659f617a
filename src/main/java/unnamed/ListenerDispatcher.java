/*
 * Adapts one target object to five callback interfaces, each casting target to the type it expects
 * and forwarding to a static helper. The kind fixed at construction matters only to
 * attachCompleter and onMessage, and the other callbacks ignore it. An instance works only through
 * the callbacks whose expected target type matches the object it holds.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.imagepicker.ImagePickerDelegate;
import io.flutter.plugins.urllauncher.Messages;

import java.util.Map;

public final class ListenerDispatcher implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener, OnSuccessListener, BasicMessageChannel.MessageHandler, ImagePickerDelegate.d {
    public final int kind;
    public final Object target;

    @Override
    public final void a(String path) {
        ImagePickerDelegate.d((ImagePickerDelegate) this.target, path);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                androidx.camera.camera2.internal.l control = (androidx.camera.camera2.internal.l) this.target;
                // Throws NullPointerException here if target is null.
                control.getClass();
                // Kind 0 hands a CompleterRunnable holding the control and completer to control.b
                // and returns a fixed string that CallbackToFutureAdapter uses as the future's
                // debug tag.
                control.b.execute(new CompleterRunnable(0, control, completer));
                return "cancelFocusAndMetering";
            default:
                // Every other kind passes the completer to the DeferrableSurface helper and
                // returns its result.
                return DeferrableSurface.b((DeferrableSurface) this.target, completer);
        }
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            // Kinds 4 to 6 go to CameraX host API handlers; any other kind, 0 to 3 included, falls
            // to the URL launcher handler.
            case 4:
                GeneratedCameraXLibrary.Camera2CameraControlHostApi.a((GeneratedCameraXLibrary.Camera2CameraControlHostApi) this.target, message, reply);
                return;
            case 5:
                GeneratedCameraXLibrary.ImageProxyHostApi.a((GeneratedCameraXLibrary.ImageProxyHostApi) this.target, message, reply);
                return;
            case 6:
                GeneratedCameraXLibrary.SystemServicesHostApi.c((GeneratedCameraXLibrary.SystemServicesHostApi) this.target, message, reply);
                return;
            default:
                Messages.UrlLauncherApi.e((Messages.UrlLauncherApi) this.target, message, reply);
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not a Boolean fails with ClassCastException.
        RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) result);
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        // Target must be a Map for this callback.
        SurfaceProcessorNode.a((Map) this.target, transformationInfo);
    }

    public ListenerDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
