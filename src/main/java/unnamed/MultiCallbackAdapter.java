/*
 * Routes callbacks from four interfaces to static helpers or to the object held in target. kind
 * picks the branch in attachCompleter and onMessage, while onSuccess and reply ignore it. target
 * is cast to whatever type the chosen branch expects, so a kind paired with the wrong target fails
 * with ClassCastException.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.impl.Camera2ImplConfig;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.core.TokenProvider;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.sharedpreferences.Messages;
import io.flutter.plugins.webviewflutter.PigeonApiView;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import java.util.Collections;

public final class MultiCallbackAdapter implements CallbackToFutureAdapter.Resolver, OnSuccessListener,
        BasicMessageChannel.Reply, BasicMessageChannel.MessageHandler
{
    // selects which callback this instance forwards to
    public final int kind;
    public final Object target;
    
    /**
     * Target comes before kind. Each method reads kind on its own, so kind 5 reaches the default
     * branch of attachCompleter and kind 0 the default branch of onMessage.
     */
    public MultiCallbackAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        switch (this.kind){
            case 0: {
                final androidx.camera.camera2.internal.f.a task = (androidx.camera.camera2.internal.f.a)this.target;
                final androidx.camera.camera2.internal.l focusMeteringControl = task.a.getFocusMeteringControl();
                // When field d is false, the completer, if not null, is failed with a message and
                // no capture request is sent.
                if (!focusMeteringControl.d) {
                    if (completer != null) {
                        CompleterErrors.failWith("Camera is not active.", completer);
                    }
                }
                else {
                    // request an AE precapture trigger on the repeating surface
                    final CaptureConfig.Builder builder = new CaptureConfig.Builder();
                    // The request reuses the template type in field n, targets the repeating
                    // surface and carries a single AE precapture start option.
                    builder.setTemplateType(focusMeteringControl.n);
                    builder.setUseRepeatingSurface(true);
                    final Camera2ImplConfig.Builder builder2 = new Camera2ImplConfig.Builder();
                    builder2.setCaptureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                    builder.addImplementationOptions(builder2.build());
                    // The completer goes to a CompleterCaptureCallback on the request, and the
                    // one-request list is submitted through field a.
                    builder.addCameraCaptureCallback(new CompleterCaptureCallback(completer));
                    focusMeteringControl.a.submitCaptureRequestsInternal(Collections.singletonList(builder.build()));
                }
                // Runs on both branches, so the precapture-started notice is sent even when the
                // camera is inactive.
                task.b.onAePrecaptureStarted();
                // Returned as the completer's debug label.
                return "AePreCapture";
            }
            default: {
                return AudioSource.c((AudioSource)this.target, completer);
            }
        }
    }

    /**
     * Kinds 5, 6 and 7 each pick a channel handler; any other kind, including 0, goes to the web
     * view handler. Every branch passes message and reply on unchanged.
     */
    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (this.kind){
            case 5:{
                GeneratedCameraXLibrary.ProcessCameraProviderHostApi.e((GeneratedCameraXLibrary.ProcessCameraProviderHostApi)this.target, message, reply);
                break;
            }
            case 6:{
                Messages.SharedPreferencesApi.e((Messages.SharedPreferencesApi)this.target, message, reply);
                break;
            }
            case 7:{
                PigeonApiView.Companion.c((PigeonApiView)this.target, message, reply);
                break;
            }
            default:{
                PigeonApiWebView.Companion.k((PigeonApiWebView)this.target, message, reply);
                break;
            }
        }
    }
    
    /**
     * Ignores kind: target must be a token completion listener, and the result is cast to
     * AppCheckTokenResult.
     */
    @Override
    public final void onSuccess(final Object o) {
        AndroidAppCheckTokenProvider.e((TokenProvider.GetTokenCompletionListener)this.target, (AppCheckTokenResult)o);
    }

   /**
    * Ignores kind: target must be a CameraStateErrorFlutterApi.Reply.
    */
   @Override
   public final void reply(Object reply) {
      GeneratedCameraXLibrary.CameraStateErrorFlutterApi.a((GeneratedCameraXLibrary.CameraStateErrorFlutterApi.Reply)this.target, reply);
   }
}
