// Stand-in for Firebase Crashlytics: internal.breadcrumbs.BreadcrumbHandler.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
