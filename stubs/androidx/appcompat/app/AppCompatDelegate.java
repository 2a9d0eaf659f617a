// Stand-in for AndroidX AppCompat (androidx.appcompat:appcompat): AppCompatDelegate, its R8-named locale-sync lambda.
package androidx.appcompat.app;

import android.content.Context;

public abstract class AppCompatDelegate {
    /** Syncs the app's requested and stored locales: the stand-in stores none, so there is nothing to sync. */
    public static void a(Context context) {
    }
}
