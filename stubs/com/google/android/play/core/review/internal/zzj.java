// Stand-in for Play In-App Review (com.google.android.play:review): internal.zzj, the R8-named task run on the service connection.
package com.google.android.play.core.review.internal;

public abstract class zzj implements Runnable {
    public zzj() {
    }

    public abstract void zza();

    @Override
    public final void run() {
        zza();
    }
}
