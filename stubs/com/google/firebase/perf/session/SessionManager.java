// Stand-in for Firebase Performance: session.SessionManager, its R8-named lambda.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    public static void c(SessionManager manager, Context context, PerfSession session) {
    }
}
