// Stand-in for Google datatransport transport-runtime: scheduling.jobscheduling.WorkInitializer, its R8-named lambda.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public static void b(WorkInitializer initializer) {
    }
}
