/*
 * Forwards several callback interfaces to one target object. Each callback method casts the target
 * to the type it needs, so the target must match whichever callback the instance is registered as.
 * Only onMessage reads the selector; the other methods ignore it.
 */
package unnamed;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.pathprovider.Messages;
import io.flutter.plugins.webviewflutter.PigeonApiWebStorage;

import java.util.concurrent.RejectedExecutionException;

/**
 * Dispatches calls to another class based on the runtime value of an <code>int</code>.
 */
public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener,
		SuccessContinuation, BasicMessageChannel.MessageHandler {

	/**
	 * Receiver of every forwarded call; its runtime type must suit the callback that fires, or the
	 * cast throws ClassCastException.
	 */
	public final Object target;
	/**
	 * Read only by onMessage to choose the message handler.
	 */
	public final int selector;

	public CallbackDispatcher(final Object target, final int selector) {
		this.selector = selector;
		this.target = target;
	}

	/**
	 * Treats the target as a method-channel result and answers with the int as the success value.
	 */
	public final void replySuccess(final int value) {
		((MethodChannel.Result) this.target).success(value);
	}

	@Override
	public final void onMessage(final Object message, final BasicMessageChannel.Reply reply) {
		final Object object = this.target;
		// Selectors 4, 5 and 6 pick their own handlers; any other value, for example 0, falls
		// through to the web storage handler.
		switch (this.selector) {
			case 4 -> GeneratedCameraXLibrary.CameraInfoHostApi.a((GeneratedCameraXLibrary.CameraInfoHostApi) object, message, reply);
			case 5 -> GeneratedCameraXLibrary.PreviewHostApi.b((GeneratedCameraXLibrary.PreviewHostApi) object, message, reply);
			case 6 -> Messages.PathProviderApi.g((Messages.PathProviderApi) object, message, reply);
			default -> PigeonApiWebStorage.Companion.b((PigeonApiWebStorage) object, message, reply);
		}
	}

	/**
	 * Forwards transformation info updates to the
	 * {@link androidx.camera.video.Recorder}.
	 */
	@Override
	public final void onTransformationInfoUpdate(final SurfaceRequest.TransformationInfo transformationInfo) {
		Recorder.m((Recorder) this.target, transformationInfo);
	}

	@Override
	public final Task then(final Object object) {
		// Here the target must be a String, and the task result must be a MessagingTaskResult.
		return FirebaseMessaging.j((String) this.target, (MessagingTaskResult) object);
	}

	@Override
	public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
		final androidx.camera.camera2.internal.e cameraImpl = (androidx.camera.camera2.internal.e) this.target;
		try {
			// Hands the check to the executor held in field c; selector 0 is passed through
			// unchanged.
			cameraImpl.c.execute(new SelectorRunnable(0, cameraImpl, completer));
		} catch (final RejectedExecutionException e) {
			// A rejected task never runs, so the completer is failed here; otherwise the future
			// would stay pending.
			completer.setException(new RuntimeException("Unable to check if MeteringRepeating is attached. Camera executor shut down."));
		}
		// The returned string only labels the future for debugging.
		return "isMeteringRepeatingAttached";
    }
}
