// Stand-in for the firebase_analytics plugin's FlutterFirebaseAnalyticsPlugin: a task body, which R8
// made static and renamed, that completes its task.
package io.flutter.plugins.firebase.analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseAnalyticsPlugin {
    public static void h(FlutterFirebaseAnalyticsPlugin plugin, TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }
}
