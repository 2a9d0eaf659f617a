/*
 * Sends a camera reply to one of two static handlers, chosen by kind.
 */
package unnamed;

import androidx.annotation.Nullable;

import io.flutter.plugins.camerax.Camera2CameraInfoHostApiImpl;
import io.flutter.plugins.camerax.GeneratedCameraXLibrary;
import io.flutter.plugins.camerax.ProcessCameraProviderHostApiImpl;

public final class ReplyHandler
	implements
		GeneratedCameraXLibrary.Camera2CameraInfoFlutterApi.Reply,
		GeneratedCameraXLibrary.CameraInfoFlutterApi.Reply {

      public final int kind;

	  public ReplyHandler(int kind) {
		this.kind = kind;
	  }

      @Override
      public void reply(@Nullable Object reply) {
		switch (kind) {
			case 0:
				// Kind 0 goes here; reply must be null or Void, or the cast throws.
				Camera2CameraInfoHostApiImpl.e((Void) reply);
				return;
			default:
				// Any other kind goes to the camera-provider handler.
				ProcessCameraProviderHostApiImpl.g((Void) reply);
		}
	  }
}
