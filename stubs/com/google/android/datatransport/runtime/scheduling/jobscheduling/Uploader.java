// Stand-in for Google datatransport transport-runtime: scheduling.jobscheduling.Uploader, its R8-named lambda.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public static Object i(Uploader uploader) {
        return null;
    }
}
