// Stand-in for the firebase_core plugin's FlutterFirebaseCorePlugin: a task body, which R8 made static
// and renamed, that completes its task.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseCorePlugin {
    public static void h(FlutterFirebaseCorePlugin plugin, GeneratedAndroidFirebaseCore.PigeonFirebaseOptions options,
            String appName, TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }
}
