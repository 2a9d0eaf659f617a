/*
 * Forwards several callback interfaces to one target object, casting it to whatever each callback
 * needs. Only onMessage reads kind; each other method uses the target alone.
 */
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

import java.nio.file.attribute.FileAttribute;

/**
 * Dispatches calls to another class based on the runtime value of an <code>int</code>.
 */
public final class MessageDispatcher implements CallbackToFutureAdapter.Resolver, FileAttributeHelper.Holder.AttributeSupplier,
		Continuation, OnSuccessListener, BasicMessageChannel.MessageHandler {

	/**
	 * Its runtime type must fit the callback that fires, or the cast throws ClassCastException.
	 */
	public final Object target;
	public final int kind;

	public MessageDispatcher(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Asks the target's torch control to switch on, passing the completer through; "TorchOn" only
	 * labels the resulting future for debugging.
	 */
	@Override
	public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
		((androidx.camera.camera2.internal.f.f_2) this.target).a.getTorchControl().a(completer, true);
		return "TorchOn";
	}

	/**
	 * Target must be a FileAttribute.
	 */
	@Override
	public final FileAttribute<?> get() {
		// Returns the wrapped attribute unchanged.
		return (FileAttribute<?>) this.target;
	}

	@Override
	public final void onMessage(final Object message, final BasicMessageChannel.Reply reply) {
		// Kinds 4, 5 and 6 have their own handlers; any other value, such as 0, goes to the web
		// view handler.
		switch (this.kind) {
			case 4 -> GeneratedCameraXLibrary.FocusMeteringActionHostApi.a((GeneratedCameraXLibrary.FocusMeteringActionHostApi) this.target, message, reply);
			case 5 -> GeneratedCameraXLibrary.RecorderHostApi.b((GeneratedCameraXLibrary.RecorderHostApi) this.target, message, reply);
			case 6 -> SharedPreferencesAsyncApi.Companion.g((SharedPreferencesAsyncApi) this.target, message, reply);
			default -> PigeonApiWebView.Companion.i((PigeonApiWebView) this.target, message, reply);
		}
	}

	@Override
	public final void onSuccess(final Object object) {
		// Target must be a token completion listener, and the result a GetTokenResult.
		AndroidAuthTokenProvider.b((TokenProvider.GetTokenCompletionListener) this.target, (GetTokenResult) object);
	}

	@Override
	public final Object then(final Task task) {
		// Passes the finished task to the coordinator held as target; its return value becomes the
		// continuation's result.
		return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
	}
}
