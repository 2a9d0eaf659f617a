/*
 * Serves as a critical section, corner-size operator, breadcrumb source, message handler and
 * reply, and each method casts target to the one type it needs. An instance therefore works only
 * for the callback that matches its target; any other callback throws ClassCastException. Only
 * onMessage reads kind.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.imagepicker.Messages;
import io.flutter.plugins.webviewflutter.PigeonApiWebSettings;

/**
 * Shared callback implementation; {@code target} is the object each callback forwards to and
 * {@code kind} selects the message handler.
 */
public final class MultiTypeHandler implements
    SynchronizationGuard.CriticalSection,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    BreadcrumbSource,
    BasicMessageChannel.MessageHandler,
    BasicMessageChannel.Reply {

    public final int kind;
    public final Object target;

    /**
     * Arguments come in the order target, kind, the reverse of the field order.
     */
    public MultiTypeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        // Passes the uploader to Uploader.i and returns its result as the critical section's
        // value.
        return Uploader.i((Uploader) target);
    }

    @Override
    public void registerBreadcrumbHandler(@NonNull BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) target, handler);
    }

    @Override
    @NonNull
    public CornerSize apply(@NonNull CornerSize cornerSize) {
        // Corner sizes are made relative to the rectangle held in target.
        return RelativeCornerSize.createFromCornerSize((RectF) target, cornerSize);
    }

    @Override
    public void reply(@Nullable Object reply) {
        // Forwards the reply value to LiveDataFlutterApi.a along with the stored reply.
        GeneratedCameraXLibrary.LiveDataFlutterApi.a((GeneratedCameraXLibrary.LiveDataFlutterApi.Reply) target, reply);
    }

    @Override
    public void onMessage(@Nullable Object message, @NonNull BasicMessageChannel.Reply reply) {
        switch (kind) {
            case 3:
                // Kind 3 goes to the Camera2 camera-info host API.
                GeneratedCameraXLibrary.Camera2CameraInfoHostApi.a((GeneratedCameraXLibrary.Camera2CameraInfoHostApi) target, message, reply);
                return;
            case 5:
                // Kind 5 goes to the video-capture host API.
                GeneratedCameraXLibrary.VideoCaptureHostApi.b((GeneratedCameraXLibrary.VideoCaptureHostApi) target, message, reply);
                return;
            case 6:
                // Kind 6 goes to the image-picker API.
                Messages.ImagePickerApi.b((Messages.ImagePickerApi) target, message, reply);
				return;
            default:
                // Every other kind, such as 0 or 4, goes to the web-settings API.
                PigeonApiWebSettings.Companion.m((PigeonApiWebSettings) target, message, reply);
        }
    }
}
