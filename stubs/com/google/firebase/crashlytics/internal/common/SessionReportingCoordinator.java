// Stand-in for Firebase Crashlytics: internal.common.SessionReportingCoordinator, its R8-named report-sent step.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    /** Whether the report was sent. */
    public static boolean a(SessionReportingCoordinator coordinator, Task task) {
        return task.isSuccessful();
    }
}
