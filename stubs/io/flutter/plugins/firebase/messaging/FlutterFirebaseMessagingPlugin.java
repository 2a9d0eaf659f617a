// Stand-in for the firebase_messaging plugin's FlutterFirebaseMessagingPlugin: task bodies, which R8
// made static and renamed, that complete their task.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.Map;

public class FlutterFirebaseMessagingPlugin {
    public static void f(TaskCompletionSource taskCompletionSource, Map arguments) {
        taskCompletionSource.setResult(null);
    }

    public static void g(FirebaseApp app, TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }

    public static void i(TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }

    public static void n(FlutterFirebaseMessagingPlugin plugin, Map arguments,
            TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }
}
