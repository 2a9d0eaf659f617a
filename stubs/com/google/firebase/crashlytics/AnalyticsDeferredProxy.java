// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): AnalyticsDeferredProxy, its R8-named lambda.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

public class AnalyticsDeferredProxy {
    public static void c(AnalyticsDeferredProxy proxy, BreadcrumbHandler handler) {
    }
}
