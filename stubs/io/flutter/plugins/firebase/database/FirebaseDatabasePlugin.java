// Stand-in for the firebase_database plugin's FirebaseDatabasePlugin: a task body, which R8 made static
// and renamed, that completes its task.
package io.flutter.plugins.firebase.database;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseDatabasePlugin {
    public static void a(TaskCompletionSource taskCompletionSource) {
        taskCompletionSource.setResult(null);
    }
}
