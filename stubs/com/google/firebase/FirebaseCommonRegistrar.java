// Stand-in for Firebase common: FirebaseCommonRegistrar, its R8-named version-extractor lambda.
package com.google.firebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class FirebaseCommonRegistrar {
    /** The app's target SDK version, or "" when the context has no application info. */
    public static String a(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null ? String.valueOf(info.targetSdkVersion) : "";
    }
}
