/*
 * Runnable that defers one of three calls, chosen by kind, to whatever executor runs it. Target
 * and argument are cast to the types that kind needs, so a mismatched pair fails with
 * ClassCastException at run time.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.connection.ConnectionTokenProvider;

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;

public final class AnalyticsDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AnalyticsDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 removes a finished operation from a controller, kind 1 reports an error string to
        // a token callback, and every other kind goes to the analytics plugin with a completion
        // source.
        switch (kind) {
            case 0:
                SpecialEffectsController.removeCompletedOperation((SpecialEffectsController) target, (SpecialEffectsController.Operation) argument);
                return;
            case 1:
                ((ConnectionTokenProvider.GetTokenCallback) target).onError((String) argument);
                return;
            default:
                FlutterFirebaseAnalyticsPlugin.h((FlutterFirebaseAnalyticsPlugin) target, (TaskCompletionSource) argument);
                return;
        }
    }
}
