/*
 * Routes completer attachment and channel messages to the object in target, with kind choosing the
 * branch in each method. target is cast to the type each branch expects, so kind and target must
 * be paired to match.
 */
package unnamed;

import androidx.camera.core.impl.CameraRepository;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.DeviceOrientationManager;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

public final class MultiMessageHandler implements CallbackToFutureAdapter.Resolver, DeviceOrientationManager.b,
        BasicMessageChannel.MessageHandler
{
    // selects which callback this instance forwards to
    public final int kind;
    public final Object target;
    
    /**
     * Target comes first, then kind; attachCompleter uses 0 or any other kind, and onMessage uses
     * 3 to 6 or any other.
     */
    public MultiMessageHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        switch (this.kind){
            case 0:{
                final androidx.camera.camera2.internal.i session = (androidx.camera.camera2.internal.i)this.target;
                // Lock a guards field n: the completer is stored only while n is null, so a second
                // attach before n is cleared throws IllegalStateException.
                synchronized (session.a) {
                    Preconditions.checkState(session.n == null, "Release completer expected to be null");
                    session.n = completer;
                    // The label includes the session's toString and serves as the future's debug
                    // description.
                    return "Release[session=" + session + "]";
                }
            }
            default:{
                return CameraRepository.a((CameraRepository)this.target, completer);
            }
        }
    }
    
    @Override
    public final void onMessage(final Object o, final BasicMessageChannel.Reply reply) {
        // Kind 0 and every kind outside 3 to 6 reach PigeonApiWebView.Companion.r; each branch
        // hands over message and reply unchanged.
        switch (this.kind){
            case 3:{
                GeneratedCameraXLibrary.ImageCaptureHostApi.a((GeneratedCameraXLibrary.ImageCaptureHostApi)this.target, o, reply);
                break;
            }
            case 4:{
                GeneratedCameraXLibrary.ResolutionFilterHostApi.a((GeneratedCameraXLibrary.ResolutionFilterHostApi)this.target, o, reply);
                break;
            }
            case 5:{
                SharedPreferencesAsyncApi.Companion.h((SharedPreferencesAsyncApi)this.target, o, reply);
                break;
            }
            case 6:{
                PigeonApiWebChromeClient.Companion.d((PigeonApiWebChromeClient)this.target, o, reply);
                break;
            }
            default:{
                PigeonApiWebView.Companion.r((PigeonApiWebView)this.target, o, reply);
                break;
            }
        }
    }
}
