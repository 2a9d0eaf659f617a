/*
 * Runnable that carries a kind tag and three untyped arguments and, when run, casts them to fixed
 * types and passes them to one of two static helpers. Kind 0 goes to the database child-events
 * listener helper with a producer scope, a snapshot and a string. Every other kind goes to the
 * Crashlytics plugin helper with the plugin, a task completion source and a Firebase app.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseKt$childEvents$1$listener$1;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

import kotlinx.coroutines.channels.ProducerScope;

public final class CrashlyticsDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CrashlyticsDispatchRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DatabaseKt$childEvents$1$listener$1.a((ProducerScope) this.first, (DataSnapshot) this.second, (String) this.third);
                return;
            // Any kind other than 0 lands here, and arguments of the wrong types fail with
            // ClassCastException at the casts.
            default:
                FlutterFirebaseCrashlyticsPlugin.l((FlutterFirebaseCrashlyticsPlugin) this.first, (TaskCompletionSource) this.second, (FirebaseApp) this.third);
                return;
        }
    }
}
