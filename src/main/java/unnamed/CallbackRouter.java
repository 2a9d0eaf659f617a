/*
 * Adapts one target object to several callback interfaces used by camera, fragment, task, token
 * and Flutter message-channel code. Each interface method casts target to the type it expects and
 * hands it, with the callback arguments, to a static helper or to the target itself. kind is read
 * only by onMessage, which picks one of three handlers, so the caller must pair each target with
 * the interface and kind through which it will be invoked.
 */
package unnamed;

import android.os.Bundle;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import java.io.IOException;
import java.nio.file.attribute.FileAttribute;

import kotlin.jvm.functions.Function2;

public final class CallbackRouter implements CallbackToFutureAdapter.Resolver, FragmentResultListener,
        TempFileCreator.JavaNioCreator.PermissionSupplier, Continuation, OnFailureListener,
        BasicMessageChannel.Reply, BasicMessageChannel.MessageHandler {
    /**
     * Its runtime type must match the cast in whichever method is called, or that call throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Only onMessage reads this; every other method ignores it.
     */
    public final int kind;

    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Always fails, rethrowing the error of the user lookup.
    @Override
    public final FileAttribute get() throws IOException {
        IOException cause = (IOException) this.target;
        throw new IOException("Could not find user", cause);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CameraControlImpl.c((Camera2CameraControlImpl) this.target, completer);
    }

    @Override
    public final void onFailure(Exception exception) {
        AndroidAuthTokenProvider.e((TokenProvider.GetTokenCompletionListener) this.target, exception);
    }

    /**
     * The target is a Kotlin two-argument function, so the request key and bundle become its two
     * parameters, and its return value is discarded.
     */
    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        ((Function2) this.target).invoke(requestKey, result);
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Kind 6 routes to the recorder host API and 7 to the shared preferences API; any other
        // value goes to the web view API.
        switch (this.kind) {
            case 6:
                GeneratedCameraXLibrary.RecorderHostApi.c((GeneratedCameraXLibrary.RecorderHostApi) this.target, message, reply);
                return;
            case 7:
                SharedPreferencesAsyncApi.Companion.a((SharedPreferencesAsyncApi) this.target, message, reply);
                return;
            default:
                PigeonApiWebView.Companion.w((PigeonApiWebView) this.target, message, reply);
                return;
        }
    }

    @Override
    public final void reply(Object reply) {
        GeneratedCameraXLibrary.FocusMeteringResultFlutterApi.a(
                (GeneratedCameraXLibrary.FocusMeteringResultFlutterApi.Reply) this.target, reply);
    }

    @Override
    public final Object then(Task task) {
        // The helper's return value becomes the continuation's result, so the chained task
        // completes with it.
        return Utils.d((TaskCompletionSource) this.target, task);
    }
}
