// Stand-in for the firebase_performance plugin's FlutterFirebasePerformancePlugin: a method call's task
// body, which R8 made static and renamed, that completes its task.
package io.flutter.plugins.firebase.performance;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.MethodCall;

public class FlutterFirebasePerformancePlugin {
    public static void c(MethodCall call, TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }
}
