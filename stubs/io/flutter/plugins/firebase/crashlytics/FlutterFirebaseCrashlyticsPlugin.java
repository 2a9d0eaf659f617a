// Stand-in for the firebase_crashlytics plugin's FlutterFirebaseCrashlyticsPlugin: task bodies, which R8
// made static and renamed, that complete their task.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.Map;

public class FlutterFirebaseCrashlyticsPlugin {
    public static void d(TaskCompletionSource taskCompletionSource, Map arguments) {
        taskCompletionSource.setResult(null);
    }

    public static void l(FlutterFirebaseCrashlyticsPlugin plugin, TaskCompletionSource taskCompletionSource,
            FirebaseApp app) {
        taskCompletionSource.setResult(null);
    }
}
