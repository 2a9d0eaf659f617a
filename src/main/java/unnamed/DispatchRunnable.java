/*
 * Runs one of two callbacks chosen by kind, casting owner and the three values to the types that
 * branch expects. Kind 0 forwards capture progress to the object in owner's field a, and any other
 * kind calls FlutterFirebaseCorePlugin.h.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

public final class DispatchRunnable implements Runnable {
	  /**
	   * Only 0 is checked; every other value, including negatives, runs the Firebase branch.
	   */
	  public final int kind;
      public final Object owner;
      public final Object first;
      public final Object second;
      public final Object third;

      public DispatchRunnable(int kind, Object owner, Object first, Object second, Object third) {
		this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
      }

      @Override
      public void run() {
		switch (kind) {
			case 0:
				((CameraCaptureSessionCompat.b) owner).a
					.onCaptureProgressed(
						(CameraCaptureSession) first,
						(CaptureRequest) second,
						(CaptureResult) third
					);
				return;
			default:
				// All four fields are passed in field order, with owner as the plugin.
				FlutterFirebaseCorePlugin.h(
					(FlutterFirebaseCorePlugin) owner,
					(GeneratedAndroidFirebaseCore.PigeonFirebaseOptions) first,
					(String) second,
					(TaskCompletionSource) third
				);
				return;
		}
      }
}
